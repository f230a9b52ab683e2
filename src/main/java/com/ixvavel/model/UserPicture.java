package com.ixvavel.model;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** A picture at a content Uri, such as the one a camera app returns. */
public class UserPicture {

	private final Uri uri;
	private final ContentResolver resolver;

	public UserPicture(Uri uri, ContentResolver resolver) {
		this.uri = uri;
		this.resolver = resolver;
	}

	/**
	 * Decodes at full size and closes the stream even when decoding throws; the result is null
	 * when the data is not an image.
	 */
	public Bitmap getBitmap() throws IOException {
		InputStream in = resolver.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
