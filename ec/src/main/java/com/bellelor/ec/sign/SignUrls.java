/*
 * Builds relative request paths for sign-in and account features by joining fixed endpoint names
 * with caller values. Constants serve requests with no per-call data. The static methods splice
 * ids, page numbers or flags into the path or the query string. Values are joined by plain string
 * concatenation with no URL encoding, so callers must pass text already safe in a path or query.
 * No base address is added, so every result is relative.
 */
package com.bellelor.ec.sign;

public class SignUrls {
    /*************************登录*******************************/
    //图形验证码
    public static final String imageValidatorPage = "ImageValidatorNewV3.egg";
    //发送短信验证码
    public static final String sendPhoneVerificationPage = "CustomerSendPhoneVerificationV3.egg";
    //手机登录
    public static final String loginPhonePage = "LoginPhoneV3.egg";
    //第三方登录
    public static final String thirdPartyLoginPage = "ThirdPartyLoginV3.egg";
    //邮箱登录
    public static final String loginPage = "LoginV3.egg";
    //绑定手机号
    public static final String cellPhoneBindPage = "CellPhoneBindV3.egg";

    /***********************个人中心**********************/
    //短信倒计时-参数不确定
    public static final String countDownPage = "CountDownV3.egg/1";
    /**
     * countDownUrl("30") gives "CountDownV3.egg/1?startTime=30", with the value placed in the
     * query unchanged.
     */
    public static String countDownUrl(String countDownTime) {
        return countDownPage + "?startTime=" + countDownTime;
    }

    //地区列表
    public static final String systemAddressAreaPage = "SystemAddressAreaV3.egg?areaType=0";
    //取消绑定手机号
    public static final String cellPhoneRemovingPage = "CellPhoneRemovingV3.egg";
    //抽奖
    public static final String couponLotteryPage = "CouponV3.egg/GetLotteryResult";
    //意见反馈
    public static final String feedBackPage = "FeedBackV3.egg";
    //上传头像
    public static final String updateCustomerAvatarPage = "UpdateCustomerAvtarV3.egg";
    //配置信息
    public static final String configurationPage = "ConfigurationV3.egg";
    //用户信息面板
    public static String customersInfoCountUrl(String customerId) {
        return "CustomersInfoCountV3.egg/"+customerId;
    }
    //用户信息编辑
    public static String updateCustomerInfoUrl(String customerId) {
        return "Customers/" + customerId + "/UpdateCustomerMySelfInfoV3.egg";
    }

    /************地址管理************/
    //按省份查询地区列表
    public static String systemAddressAreaUrl(int provinceId) {
        // systemAddressAreaUrl(5) gives "SystemAddressAreaV3.egg?areaType=1&provinceId=5".
        return "SystemAddressAreaV3.egg?areaType=1&provinceId=" + provinceId;
    }
    //新增地址
    public static String createShippingAddressUrl(String customerId) {
        return "Customers/" + customerId + "/CreateCustomerShippingAddressV3.egg";
    }
    //编辑地址
    public static String updateShippingAddressUrl(String customerId) {
        return "Customers/" + customerId + "/UpdateCustomerShippingAddressV3.egg";
    }
    //设置默认地址
    public static String updatePretermitAddressUrl(String customerId, String addressId) {
        // The customer id goes in the path and the address id in the query. For example, ("12",
        // "34") gives "Customers/12/UpdateCustomerPretermitAddressV3.egg?shippingAddressId=34".
        return "Customers/" + customerId + "/UpdateCustomerPretermitAddressV3.egg?shippingAddressId=" + addressId;
    }
    //地址列表
    public static String shippingAddressListUrl(String customerId) {
        return "Customers/" + customerId + "/CustomerShippingAddressListV3.egg";
    }
    //删除地址
    public static String deleteShippingAddressUrl(String customerId, String addressId) {
        return "Customers/" + customerId + "/DeleteCustomerShippingAddressV3.egg?shippingAddressId=" + addressId;
    }

    /************我的积分************/
    //我的积分
    public static String myPointInfoUrl(String customerId, String pageSize, int pageIndex, int customerPointType) {
        // Segment order is customer, page size, page index, point type. For example,
        // myPointInfoUrl("7", "20", 1, 0) gives "GetMyPointInfoV3.egg/7/20/1/0".
        return "GetMyPointInfoV3.egg/" + customerId + "/" + pageSize + "/" + pageIndex + "/" + customerPointType;
    }

    /************优惠券************/
    //获取优惠券
    public static String couponUrl(String categoryId, String productSysNo) {
        // Both values go into the query unchanged, so a null argument becomes the text null.
        return "GetCouponV3.egg?categoryID=" + categoryId + "&productSysNo=" + productSysNo;
    }

    //优惠券用券数据List
    public static String voucherDataUrl(String customerId, int couponDetailType, int couponListType, String companySysNo) {
        return "GetVoucherDataV3.egg/" + customerId + "/" + couponDetailType + "/" + couponListType + "/" + companySysNo;
    }

    /************消息管理************/
    //消息列表
    public static String pushInfoUrl(String customerId, String pushInfoType) {
        return "PushInfoV3.egg/" + customerId + "?pushInfoType=" + pushInfoType;
    }

    //消息列表数量
    public static String pushInfoTipUrl(String customerId) {
        return "PushInfoTipV3.egg/" + customerId;
    }


    /************收藏夹************/
    //收藏夹列表
    public static String wishListUrl(String customerId, int pageIndex, int pageSize) {
        // The path places pageSize before pageIndex, the reverse of the parameter order. For
        // example, wishListUrl("7", 2, 10) gives "Customers/7/GetWishListInfoListV3.egg/10/2".
        return "Customers/" + customerId + "/GetWishListInfoListV3.egg/" + pageSize + "/" + pageIndex;
    }

    //删除收藏
    public static String deleteFavoriteUrl(String customerId) {
        return "Customers/" + customerId + "/DeleteFavoriteV3.egg";
    }

    /************购物车************/
    //获取购物车
    public static String shoppingCartUrl(String customerId) {
        // The customer id is the last path segment, after the fixed ShoppingCart segment.
        return "ShoppingCartV3.egg/ShoppingCart/" + customerId;
    }
}
