/*
 * Defines app-wide build settings as interface constants, which Java makes implicitly public,
 * static and final. Most are int switches read as 0 or 1, a few take more values, and the rest are
 * strings such as keys, contact details and server addresses. Each value is a constant expression,
 * so the compiler copies it into every class that reads it, and a change only takes effect in
 * classes that are recompiled.
 */
package com.dormelin.weeye.common;

public interface CommonFunction {

    int CLOUD_TYPE = 1;
    int SOURCEAPP = 38;

    /**
     * 是否使用极光推送
     */
    int FUC_JPUSH_ONLY = 0;
    /**
     * Per-vendor push switches declared as int flags like the rest; the Xiaomi entry also has its
     * own app id and key strings.
     */
    int FUC_PUSH_XIAOMI_ENABLE = 0;
    String FUC_XIAOMI_APPID = "xx";
    String FUC_XIAOMI_APPKEY = "xx";
    int FUC_PUSH_HUAWEI_ENABLE = 0;
    int FUC_PUSH_OPPO_ENABLE = 0;
    int FUC_PUSH_VIVO_ENABLE = 0;
    int FUC_CHROME_CAST = 0;
    int FUC_ECHO_SHOW = 0;
    /**
     * 是否开启Bugly功能
     */
    int FUC_BUGLY_ENABLE = 1;
    String FUC_BUGLY_KEY = "YOUR_BUGLY_APP_ID";

    /**
     * ISO 3166 two-letter country code; the phone code below is that country's international
     * calling prefix, so the two form a matched pair.
     */
    String FUC_COUNTRY_CODE = "BR";
    String FUC_PHONE_CODE = "55";
    int FUC_LOGIN_WECHART = 0;
    int FUC_LOGIN_FACEBOOK = 0;
    int FUC_LOGIN_TYPE = 2;
    int FUC_TYPE_LAYOUT_MAIN = 0;
    /**
     * 是否显示底部版权字提示
     */
    int FUC_SHOW_BOTTOM_TEXT = 1;
    /**
     * 是否显示问题反馈
     */
    int FUC_SHOW_FEEDBACK = 1;
    /**
     * 是否底部栏的声音播放功能
     * 0表示底部栏不显示该功能&
     * 1表示底部栏只包含了播放铃声的功能&
     * 2表示底部栏包含了呼叫短信等功能
     */
    int FUC_TYPE_LAYOUT_PREVIEW = 0;
    int FUC_TYPE_LAYOUT_ADD = 0;
    /**
     * 是否隐藏底部的黑色区域&
     * 0表示底部显示黑色区域&
     * 1表示底部不显示黑色区域
     */
    int FUC_PREVIEW_BOTTOM_BLACK = 0;
    /**
     * 是否隐藏底部的Frame图片&
     * 0表示底部显示Frame图片&
     * 1表示底部不显示Frame图片
     */
    int FUC_PREVIEW_FRAME = 0;
    /**
     * 底部栏是否只放一个按钮
     * 0表示底部显示语音播放/设置两个按钮
     */
    int FUC_TYPE_MAIN_TOOLBAR = 0;
    /**
     * 隐私策略是否显示
     */
    int FUC_OPEN_PRIVACY_POLICY = 0;
    String FUC_POLICY_URL = "";//隐私策略链接,FUC_OPEN_PRIVACY_POLICY=1时生效
    /**
     * 是否使用老版的切换服务器功能
     */
    int FUC_CHANGE_SERVER_API = 0;
    /**
     * 是否使用老版的切换服务器功能的设置
     */
    int FUC_IS_SET_NEW_URL = 0;
    /**
     * 是否允许程序切换中英文
     */
    int FUC_SHOW_CHANGE_LANGUAGE = 0;
    /**
     * 是否使用关于我们关键字
     */
    int FUC_ABOUT_US = 1;

    /**
     * Contact strings that sit alongside the FUC_ABOUT_US switch above.
     */
    String FUC_ABOUT_WEBSITE = "www.vendor.example";
    String FUC_ABOUT_PHONE = "(00) 0000 0000";
    String FUC_ABOUT_EMAIL = "support@vendor.example";
    /**
     * Two literals joined with + still form a constant expression, so this field stays a
     * compile-time constant like the others.
     */
    String FUC_ABOUT_COPYRIGHT = "Examplecorp" + "@Copyright";
    /**
     * 是否显示帮助
     */
    int FUC_SHOW_HELP = 0;
    /**
     * 是否需要配置状态栏背景颜色
     */
    int FUC_IS_SET_STATUS_COLOR = 0;
    /**
     * 是否需要手动设置添加设备
     */
    int FUC_MANUAL_ADD = 0;
    /**
     * 是否需要打开日志开关
     */
    int FUC_OPEN_LOG_OFF = 1;
    /**
     * 是否使用铃铛设备的流量休眠功能
     */
    int FUC_SLEEP_WIFI = 1;
    /**
     * 是否显示二维码和Wi-Fi的切换
     */
    int FUC_QR_WITH_SMART_WIFI = 0;
    /**
     * 是否需要上传日志
     */
    int FUC_UPLOAD_LOG = 0;
    /**
     * Separate base addresses for the general API, the device API and log upload; they hold one
     * value here but remain independent constants.
     */
    String FUC_SERVER_API = "https://api.cloud.example";
    String FUC_SERVER_DEVICE_API = "https://api.cloud.example";
    String FUC_SERVER_LOG = "https://api.cloud.example";
    /**
     * 是否开启二次确认密码输入
     */
    int FUC_PHONE_REGISTER = 0;
    /**
     * 是否使用新引导页
     */
    int FUC_SHOW_GUIDE = 0;
    /**
     * 使用生成引导页
     */
    int FUC_SHOW_GUIDE_IMAGE = 0;
    /**
     * 是否启用新样式的自定义
     */
    int FUC_CUSTOM = 1;
    /**
     * 是否开启新的TTS语音协议
     */
    int FUC_SOUND_ALARM = 1;
    /**
     * 当app处于后台的时候,是否接收门铃信息
     */
    int FUC_DEBUG_MODE = 1;
    /**
     * 关闭Wi-Fi即是显示有限网络
     */
    int FUC_NETWORK_TEST = 0;
    /**
     * 禁用snbase4.3
     */
    int FUC_MECHANICAL_BELL = 0;
    /**
     * 云存套餐激活 0不使用激活码 1可以输入激活码 2必须输入激活码
     */
    int FUC_CLOUD_ACTIVATION_CODE = 0;
    /**
     * 是否配置语音输入配网
     */
    int FUC_ADD_DEVICE_VOICE = 0;
    /**
     * (mt2,WT1),设置了以下管理的DeviceList只能移动检测报警模式,显示SD卡容量
     */
    int FUC_MOTION_ALARM = 0;
    /**
     * 二维码扫系统二维码或扫描设备的二维码的界面显示区别
     */
    int FUC_CLOUD = 0;
    /**
     * 是否展示设备分享
     */
    int FUC_SHOW_SHARE_DEVICE_VIDEO = 0;
    /**
     * 是否展示主页设备个性化图标
     */
    int FUC_SHOW_MAIN_DEVICE_ICON = 1;
    /**
     * 是否要显示特定可爱UI
     */
    int FUC_SHOW_ANKE_UI = 0;
    /**
     * 是否支持叮咚设备配网
     */
    int FUC_SHOW_DINGDONG_PAIR = 1;
    /**
     * 是否支持在线帮助
     */
    int FUC_SHOW_ONLINE_HELP = 0;
}
