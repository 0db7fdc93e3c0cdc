package com.telvivo.takephoto;

/** Why taking or picking an image failed; the string value is the message shown to the user. */
public enum TExceptionType {
    TYPE_URI_NULL("所选照片的Uri为空"),
    TYPE_NO_FIND("选择的文件没有找到"),
    TYPE_WRITE_FAIL("保存选择的文件失败"),
    TYPE_NOT_IMAGE("选择的文件不是图片"),
    TYPE_NO_CAMERA("没有相机"),
    TYPE_NO_MATCH_PICK_INTENT("没有可以选择图片的应用"),
    TYPE_NO_PERMISSION("没有获得存储权限");

    private final String stringValue;

    TExceptionType(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
