/*
 * Result codes passed to UploadListener.onComplete. UploadCompletionHandler produces CODE_OK for
 * success, CODE_ONE for a cancelled upload, CODE_TWO for a broken network and CODE_THREE for a
 * server error, and otherwise passes the raw status code.
 */
package com.galvirix.qmsdkplugin.logic;

/* 七牛上传返回码 */
public class UploadCodes {
    final FileUploader uploader;
    public UploadCodes(FileUploader uploader) {
        this.uploader = uploader;
    }

    public static final int CODE_OK =0;
    public static final int CODE_ONE =1;
    public static final int CODE_TWO =2;
    public static final int CODE_THREE =3;
    public static final int CODE_NEG_ONE =-1;
    public static final int CODE_NEG_1001 =-1001;
    public static final int CODE_NEG_1003 =-1003;
    public static final int CODE_NEG_1004 =-1004;
    public static final int CODE_NEG_1005 =-1005;
    public static final int CODE_NEG_SIX =-6;
    public static final int CODE_NEG_FIVE =-5;
    public static final int CODE_NEG_FOUR =-4;
    public static final int CODE_NEG_THREE =-3;
}
