package com.plugin.downloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The game's expansion-file download service, with the salt of its obfuscated licence cache.
 * BASE64_PUBLIC_KEY is the app's licence key, set by ObbUtil.checkObb before the service starts.
 */
public class ObbDownloaderService extends DownloaderService {

	public static String BASE64_PUBLIC_KEY = "";

	private static final byte[] SALT = new byte[] { 7, 42, -12, -1, 54, 98, -100, -12, 43, 2, -8, -4, 9, 5, -106, -107, -33, 45, -1, 84 };

	@Override
	public byte[] getSALT() {
		return SALT;
	}
}
