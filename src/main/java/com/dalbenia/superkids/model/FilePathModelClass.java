/*
 * Holds one file's server path and name, which DetailAnnouncementActivity fills from the FilePath
 * and FileName JSON fields, plus a downloaded flag and references to row views. The view fields
 * let code that has the model reach that file's progress bar and images directly.
 */
package com.dalbenia.superkids.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

public class FilePathModelClass {
	String mFilePath;
	String mFileName;
	/**
	 * False until setDownloaded is called.
	 */
	boolean mDownloaded;
	/**
	 * These keep references to views, so a model outlives its rows only if these are cleared or
	 * reset.
	 */
	ProgressBar mPBar;
	ImageView mDownloadImage;
	ImageView mImage;

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	public boolean isDownloaded() {
		return mDownloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.mDownloaded = downloaded;
	}

	public ProgressBar getpBar() {
		return mPBar;
	}

	public void setpBar(ProgressBar pBar) {
		this.mPBar = pBar;
	}

	public ImageView getDownloadImage() {
		return mDownloadImage;
	}

	public void setDownloadImage(ImageView downloadImage) {
		this.mDownloadImage = downloadImage;
	}

	public ImageView getImage() {
		return mImage;
	}

	public void setImage(ImageView image) {
		this.mImage = image;
	}
}
