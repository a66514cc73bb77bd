/*
 * Pairs numeric result codes with Chinese user-facing messages, each as an int constant and a
 * matching string constant.
 */
package com.galvirix.datalib.encrypt;

/**
 * 接口处理的结果编码
 */
public class ResultCode {

    /**
     * Codes 1065 to 1100 cover login input and session checks. 1090, 1095 and 1100 share one
     * message, so the message alone cannot tell them apart.
     */
    public static final int CODE_1065 = 1065;
    public static final String MESSAGE_1065 = "用户名不能为空";
    public static final int CODE_1070 = 1070;
    public static final String MESSAGE_1070 = "口令不能为空";
    public static final int CODE_1075 = 1075;
    public static final String MESSAGE_1075 = "用户未注册";
    public static final int CODE_1080 = 1080;
    public static final String MESSAGE_1080 = "密码错误";
    public static final int CODE_1085 = 1085;
    public static final String MESSAGE_1085 = "校验码不符";
    public static final int CODE_1090 = 1090;
    public static final String MESSAGE_1090 = "请重新登录";
    public static final int CODE_1095 = 1095;
    public static final String MESSAGE_1095 = "请重新登录";
    public static final int CODE_1100 = 1100;
    public static final String MESSAGE_1100 = "请重新登录";
    /**
     * 2000 is the success code.
     */
    public static final int CODE_2000 = 2000;
    public static final String MESSAGE_2000 = "成功";
    
    /**
     * 0 is also what parseResponse gets from optInt when a reply's state has no code.
     */
    public static final int CODE_0 = 0;
    public static final String MESSAGE_0 = "未知错误";
    public static final int CODE_1000 = 1000;
    public static final String MESSAGE_1000 = "系统错误";
    public static final int CODE_1015 = 1015;
    public static final String MESSAGE_1015 = "访问标识错误";
    public static final int CODE_1020 = 1020;
    /**
     * 1020 and 1060 carry the same decryption-failure message, so only the code distinguishes
     * them.
     */
    public static final String MESSAGE_1020 = "解密失败";
    public static final int CODE_1025 = 1025;
    public static final String MESSAGE_1025 = "验证签名失败";
    public static final int CODE_1030 = 1030;
    public static final String MESSAGE_1030 = "报文数据错误";
    public static final int CODE_1035 = 1035;
    public static final String MESSAGE_1035 = "生成验证码失败";

    public static final int CODE_1040 = 1040;
    public static final String MESSAGE_1040 = "电话号码未注册";

    public static final int CODE_1045 = 1045;
    public static final String MESSAGE_1045 = "验证状态错误";

    public static final int CODE_1050 = 1050;
    public static final String MESSAGE_1050 = "找不到验证码";

    public static final int CODE_1055 = 1055;
    public static final String MESSAGE_1055 = "验证码不匹配";

    public static final int CODE_1060 = 1060;
    public static final String MESSAGE_1060 = "解密失败";


}
