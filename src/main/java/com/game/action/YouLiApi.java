/*
 * Request codes for a second server API, each a string sent to the address in HOST_PREFIX, with
 * int status values that report how a request ended. Several codes share one number, so the code
 * alone does not always tell the request apart.
 */
package com.game.action;

public class YouLiApi {

    final static public String HOST = "http://192.168.2.111:8081";
    final static public String HOST_PREFIX = HOST + "/m.api?";

    final static public String GET_INTEGRAL_CODE = "10001";

    final static public String GET_CITY_CODE = "10002";//获取城市列表

    final static public String GET_TOWN_CODE = "10003";//获取县城

    final static public String LOGIN = "20003";

    /**
     * FIND and SEARCH carry the same code, 10005.
     */
    final static public String FIND = "10005";

    final static public String SEARCH = "10005";

    final static public String SEND_COMMENT = "10009";//提交评论

    final static public String REG = "20001";

    final static public String REPORT = "20006";//举报

    final static public String DETAIL = "10006";

    final static public String COLLECT = "10010";//收藏

    final static public String COLLECTION = "10012";//我的收藏

    final static public String ACTIVE_USER = "20002";

    final static public String CHANGE_PWD = "20004";//修改密码

    final static public String FEEDBACK = "20005";//意见反馈

    final static public String USER_DETAIL = "20010";//用户详情

    final static public String USERINFO_CHANGE = "20008";//修改用户资料

    final static public String USERHEAD_CHANGE = "20009";//修改用户头像

    final static public String CHECKVERSION_CODE = "00001";//更新查询

    final static public String FORGOT = "20007";//忘记密码

    /**
     * Same text as HOST_PREFIX, but built on its own, so a change to HOST does not reach it.
     */
    final static public String SERVER_HOST = "http://192.168.2.111:8081/m.api?";

    final static public String GET_COMMENTS = "10015"; //取评论

    final static public String GET_TYPE_TAG = "10014"; //获取标签列表

    final static public String ADDCONNETION = "10011";


    final static public String HOME_PRODUCT_LIST = "30001";

    //request code
    final static public int REQUEST_SUCCESS = 1;
    /**
     * Status values run 1 to 4, from success through no network.
     */
    final static public int REQUEST_FAIL = 2;
    final static public int REQUEST_BEGIN = 3;
    final static public int REQUEST_NO_NETWORK = 4;
}
