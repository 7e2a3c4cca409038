/*
 * Keeps one Renren and one Kaixin client for the whole process, both built in onCreate, along with
 * the selected share targets, and reports whether each platform is signed in. getInstance returns
 * null until onCreate has run, because the static field is set only there. The Sina client and its
 * check go through the SDK's shared Weibo instance rather than a field, so the token the sign-in
 * stores is the same one that is checked.
 */
package com.zalsalin.sns;

import android.app.Application;

import com.kaixin.connect.Kaixin;
import com.renren.api.connect.android.Renren;
import com.weibo.net.Weibo;

import java.util.ArrayList;

/**
 * The application object. It keeps the SNS clients for the whole process and the share targets
 * the share screen has selected.
 */
public class SnsApplication extends Application {

	private static SnsApplication instance;

	/** Selected share targets (SHARE_TO ordinals); the share screen hands over its own list. */
	private ArrayList<Integer> photos = new ArrayList<Integer>();

	private Renren renren;
	private Kaixin kaixin;

	public static SnsApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		renren = new Renren();
		kaixin = new Kaixin();
	}

	public void setPhotos(ArrayList<Integer> photos) {
		// The caller's list object itself is kept, so later changes the caller makes to it are
		// seen here.
		this.photos = photos;
	}

	public ArrayList<Integer> getPhotos() {
		return photos;
	}

	/** The Sina client is the SDK's own instance, where the sign-in stores its token. */
	public Weibo getWeibo() {
		return Weibo.getInstance();
	}

	public Renren getRenren() {
		return renren;
	}

	public Kaixin getKaixin() {
		return kaixin;
	}

	public boolean isSinaAuthorized() {
		return Weibo.getInstance().getAccessToken() != null;
	}

	public boolean isRenrenAuthorized() {
		return renren.isSessionValid();
	}

	public boolean isKaixinAuthorized() {
		return kaixin.isSessionValid();
	}
}
