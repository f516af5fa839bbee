/*
 * Saves and restores a Bundle in an app-private file, prefixed by an int tag derived from the OS
 * release and the app version code. hasSavedGame and read accept the file only when that tag
 * matches the current one, so a save written under another release or version is ignored. write
 * stores the tag first, then the Bundle marshalled through a Parcel.
 */
package com.valdaren.android.cards.common.persist;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class GameWriter {
	
	private final Context context;
	private final String name;
	/**
	 * Cached tag, null until getHash first runs.
	 */
	private Integer hash;

	public GameWriter(Context p_context, String p_filename) {
		context = p_context;
		name = p_filename;
	}
	
	public boolean hasSavedGame() {
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(name);
		} catch (FileNotFoundException e) {
		}
		
		if ( fis != null ) {
			
			DataInputStream dis = new DataInputStream(fis);
			// Stays -1 if the file is too short to hold the tag.
			int storedHash = -1;
			try {
				storedHash = dis.readInt();
				dis.close();
			} catch (IOException e) {}
			IOUtils.closeQuietly(fis);
			
			return ( storedHash == getHash() );
		}
		
		return false;
	}
	
	/**
	 * Identifies the OS release and app version a save was written with.
	 */
	private int getHash() {
		if ( hash != null ) {
			return hash.intValue();
		}
		
		PackageManager pm = context.getPackageManager();
		int versionCode;
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (NameNotFoundException e) {
			// An unknown package still yields a tag, built with version -1.
			versionCode = -1;
		}

		// For example, release 4.4 and version 12 give the string "4.4-12", whose String.hashCode
		// becomes the tag.
		String stringId = Build.VERSION.RELEASE + "-" + versionCode;
		hash = Integer.valueOf(stringId.hashCode());
		return hash.intValue();
	}
	
	public void drop() {
		context.deleteFile(name);
	}
	
	public void write(Bundle p_bundle) {
		FileOutputStream fos = null;
		Parcel p = null;
		try {
			fos = context.openFileOutput(name, Context.MODE_PRIVATE);
			if ( fos != null ) {
				DataOutputStream dos = new DataOutputStream(fos);
				// The tag goes first so that read and hasSavedGame can check it before touching
				// the Parcel bytes.
				dos.writeInt(getHash());
				dos.flush();

				p = Parcel.obtain();
				
				p_bundle.writeToParcel(p, 0);
				
				byte[] data = p.marshall();

				fos.write(data);
				fos.flush();
				fos.close();
				p.recycle();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			IOUtils.closeQuietly(fos);
			if ( p != null ) {
				p.recycle();
			}
			// On a write error the partly written file is deleted, so a later read finds no save.
			drop();
		}
		
	}
	
	public Bundle read() {
		
		FileInputStream fis;
		try {
			fis = context.openFileInput(name);
			if ( fis != null ) {
				DataInputStream dis = new DataInputStream(fis);
				int storedHash = -1;
				
				try {
					storedHash = dis.readInt();
				} catch (IOException e) {}
				
				if ( getHash() != storedHash ) {
					IOUtils.closeQuietly(fis);
					return null;
				}
			} else {
				return null;
			}
		} catch (FileNotFoundException e) {
			return null;
		}
		
		byte[] data = null;
		try {
			// Everything after the four tag bytes is the marshalled Parcel.
			data = IOUtils.toByteArray(fis);
		} catch (IOException e) {
		}
		IOUtils.closeQuietly(fis);

		if ( data != null ) {
			Parcel p = Parcel.obtain();
			
			p.unmarshall(data, 0, data.length);
			// unmarshall leaves the position at the end, so it is reset to 0 before readBundle.
			p.setDataPosition(0);
			Bundle b = p.readBundle();
			// The app's class loader lets the Bundle rebuild Parcelable classes defined in the app
			// when its values are read.
			b.setClassLoader(context.getClassLoader());
			
			p.recycle();
			return b;
		}
		
		return null;
	}

}
