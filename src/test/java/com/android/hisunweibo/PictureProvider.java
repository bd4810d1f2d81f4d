package com.android.hisunweibo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/** The gallery a picked picture comes from: one picture, as a media row (_id, _display_name, _size, _data). */
public class PictureProvider extends ContentProvider {
	static final Uri PICTURE = Uri.parse("content://com.android.hisunweibo.test.pictures/1");
	static File file;

	/** Registers the provider and writes its picture; returns the picture's file. */
	static File install(File dir) throws IOException {
		Robolectric.setupContentProvider(PictureProvider.class, PICTURE.getAuthority());
		file = new File(dir, "picked.png");
		Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.MAGENTA);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Stands for the device's media store of the app's time, which took the file path (_data). */
	static void installMediaStore() {
		Robolectric.setupContentProvider(PictureProvider.class, "media");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_display_name", "_size", "_data" });
		cursor.addRow(new Object[] { 1, file.getName(), file.length(), file.getAbsolutePath() });
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, "1");
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
