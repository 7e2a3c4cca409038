/*
 * Starts the app through AppStart.toMain, prints Main's class, its current tab tag and the
 * indented id and text tree of its window, and renders the decor view with native graphics into
 * target/start.png.
 */
package com.zalsalin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app from its launcher activity under Robolectric until Main shows
 * its start tab, prints that screen and writes it to target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Main main = AppStart.toMain();
		View decor = main.getWindow().getDecorView();
		System.out.println("== " + main.getClass().getName() + ", tab " + main.getTabHost().getCurrentTabTag());
		System.out.print(AppStart.describe(decor));
		// The bitmap takes the decor's laid-out size, so setup must already have laid the window
		// out.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screen written to " + png.getAbsolutePath());
	}
}
