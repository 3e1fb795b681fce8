package com.mellario.obbdownloader.common;

/**
 * Used to store obb file include file version and type(main or patch)
 */

public class XAPKFile {
    /**
     * Whether this is the main file (otherwise the patch file)
     */
    final public boolean mIsMain;

    /**
     * The version of the file To download
     */
    final public int mFileVersion;

    /**
     * Both values are fixed at construction; the fields are final, so a changed version needs a
     * new instance.
     */
    public XAPKFile(boolean isMain, int fileVersion) {
        mIsMain = isMain;
        mFileVersion = fileVersion;
    }
}
