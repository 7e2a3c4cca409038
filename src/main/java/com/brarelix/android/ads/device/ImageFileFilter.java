package com.brarelix.android.ads.device;

import java.io.File;
import java.io.FilenameFilter;

final class ImageFileFilter implements FilenameFilter {
    
    /**
     * Needs the "fractal" prefix that ImageCache2 gives its files, in any case; the extension may be
     * any case and must follow a dot.
     */
    public final boolean accept(File dir, String name) {
		if(name.toLowerCase().startsWith("fractal") == false)
			return false;
		else if(name.toLowerCase().endsWith(".jpg") == true)
			return true;
		else if(name.toLowerCase().endsWith(".jpeg") == true)
			return true;
		else if(name.toLowerCase().endsWith(".png") == true)
			return true;
		else if(name.toLowerCase().endsWith(".gif") == true)
			return true;
		else if(name.toLowerCase().endsWith(".bmp") == true)
			return true;
		else
			return false;
	}
}
