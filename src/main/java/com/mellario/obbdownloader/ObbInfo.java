package com.mellario.obbdownloader;

/**
 * What the game's expansion files are: the licence key, the main file's version and size, and the
 * patch file's version (0 when the game has no patch file).
 */
public abstract class ObbInfo {

	public abstract String getPublicKey();

	public abstract int getMainObbVersion();

	public abstract long getMainObbFileSize();

	/**
	 * Override this only when the game ships a patch file. With 0, ObbHelper checks the main file
	 * only.
	 */
	public int getPatchObbVersion() {
		return 0;
	}
}
