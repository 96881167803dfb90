/*
 * Central table of the server endpoints the app calls, kept as public static strings that callers
 * read directly. Most entries join APP_URL to a controller/action path under /Api, and that join
 * is done once at class load, in declaration order. Paths group by server controller: SysUser
 * covers login and registration, Index and Infor the home and news data, UserCenter and SelfWork
 * the individual user, Msg contacts and messages, and the Company* controllers the employer side.
 * The class has no methods.
 */
package com.briberel.nqkj.server;

public class AppConfig {

	/**
	 * Must stay declared above every field that concatenates it. The composed URLs are built once
	 * when the class loads, so reassigning this later does not change them. The system property
	 * app.url points it at another server.
	 */
	public static String APP_URL = System.getProperty("app.url", "https://www.jobsite.example");

	/** The signature permission that the app's own broadcasts pass below SDK 33 (declared in the manifest). */
	public static final String LOCAL_BROADCAST = "com.briberel.nqkj.permission.LOCAL_BROADCAST";

    /**
     * This and WorkAllList hold only a path: HttpUtil resolves it against the base URL that
     * HttpUtil.SingletonBuilder was given (APP_URL).
     */
    public static String AreaList = "/Api/Common/areaList?";
    public static String WorkAllList = "/Api/Common/workAllList?";
    /**
     * Each absolute URL is APP_URL plus a path that starts with a slash, so a base B yields
     * B/Api/SysUser/nameLogin?, while a base given as B/ yields B//Api/SysUser/nameLogin?.
     */
    public static String NAMELOGIN = APP_URL + "/Api/SysUser/nameLogin?";//用户登录
    public static String CREATYZM = APP_URL + "/Api/SysUser/createYzm?";
    public static String CHECKYZM = APP_URL + "/Api/SysUser/checkYzm?";
    public static String SENDCODE = APP_URL + "/Api/SysUser/sendCode?";//用户注册发送验证码
    /**
     * UserRsg and Forget differ from their paths: they map to the userReg and changePwd actions.
     */
    public static String UserRsg = APP_URL + "/Api/SysUser/userReg?";//用户注册
    public static String Forget = APP_URL + "/Api/SysUser/changePwd?";//用户忘记密码
    public static String LOGINOUT = APP_URL + "/Api/SysUser/loginOut?";//退出登录
    public static String UserBand = APP_URL+"/Api/SysUser/userBand?";//第三方登录绑定
    public static String HOME_INDEX = APP_URL+"/Api/Index/index?";//首页数据
    public static String Info_INDEX = APP_URL+"/Api/Infor/index?";//资讯页数据
    public static String Info_BannerList = APP_URL+"/Api/Infor/bannerList?";//资讯栏目列表
    /**
     * Served by the Job controller, not Infor, although it sits beside the Infor entries.
     */
    public static String DanBannerList = APP_URL+"/Api/Job/danBannerList?";//弹出窗列表

    public static String AddressList = APP_URL+"/Api/Common/addressList?";//通讯录
    public static String SelfJobList = APP_URL+"/Api/SelfWork/selfJobList?";//我的工作兼职列表
    public static String SelfTaskList = APP_URL+"/Api/SelfWork/selfTaskList?";//我的工作任务列表
    public static String JobCaiList = APP_URL+"/Api/Job/jobCaiList?";//可蔡筛选条件
    public static String ChangeCompanyPhone = APP_URL+"/Api/CompanyCenter/changeCompanyPhone?";//修改手机
    /**
     * This lower-case userRealShow maps to canUserWaitwork, while the upper-case UserRealShow
     * further down maps to userRealShow; the two names differ only in the case of the first letter
     * and reach different actions.
     */
    public static String userRealShow = APP_URL+"/Api/UserCenter/canUserWaitwork?";//是否可以马上上工认证
    public static String ChangeUserPhone = APP_URL+"/Api/UserCenter/changeUserPhone?";//用户修改绑定
    /**
     * Sits under SysUser with the registration entries, not under UserCenter.
     */
    public static String CheckUserCode = APP_URL+"/Api/SysUser/checkUserCode?";//用户注册检验验证用户名

    public static String USER_INDEX = APP_URL+"/Api/UserCenter/index?";//用户中心首页
    public static String CapitalList = APP_URL+"/Api/UserCenter/capitalList?";//资金记录列表
    public static String RedBaoList = APP_URL+"/Api/UserCenter/redBaoList?";//红包列表
    public static String CreditList = APP_URL+"/Api/UserCenter/creditList?";//信用分记录
    public static String UserResume = APP_URL+"/Api/UserCenter/userResume?";//查看简历信息
    public static String RedBaoOne = APP_URL+"/Api/UserCenter/redBaoOne?";//查看红包详情
    public static String VERSION = APP_URL+"/Api/Index/version?";//检测最新版本
    /**
     * TYPELIST and TypeList hold the same string, /Api/Task/typeList?, so either name reaches the
     * same endpoint.
     */
    public static String TYPELIST = APP_URL+"/Api/Task/typeList?";
    /**
     * JobList and TaskList use the public Job and Task controllers; ComJobList and ComTaskList
     * below end in the same action names but go to CompanyJob and CompanyTask.
     */
    public static String JobList = APP_URL+"/Api/Job/jobList?";
    public static String TaskList = APP_URL+"/Api/Task/taskList?";
    public static String TypeList = APP_URL+"/Api/Task/typeList?";
    public static String JobCollectList = APP_URL+"/Api/UserCenter/jobCollectList?";
    public static String TaskCollectList = APP_URL+"/Api/UserCenter/taskCollectList?";
    public static String CompanyCollectList = APP_URL+"/Api/UserCenter/companyCollectList?";
    public static String EditUserName = APP_URL+"/Api/UserCenter/editUserName?";
    public static String ChangeUserPwd = APP_URL+"/Api/UserCenter/changeUserPwd?";
    /**
     * setMain, like GetUserName and ComEditUserName, ends without the trailing ? that most entries
     * carry.
     */
    public static String setMain = APP_URL+"/Api/UserCenter/setMain";
    /**
     * ChangeUserImg, ChangeUserPwd, ChangeUserPayPwd, AddUserPayPwd and EditUserName each have a
     * CompanyCenter counterpart below, prefixed Com, with the identical action name.
     */
    public static String ChangeUserImg = APP_URL+"/Api/UserCenter/changeUserImg?";
    public static String ChangeUserPayPwd = APP_URL+"/Api/UserCenter/changeUserPayPwd?";
    public static String AddUserPayPwd = APP_URL+"/Api/UserCenter/addUserPayPwd?";
    /**
     * FriendIndex is Msg/index, separate from HOME_INDEX (Index/index) and USER_INDEX
     * (UserCenter/index); for these index actions the controller is what tells them apart.
     */
    public static String FriendIndex = APP_URL+"/Api/Msg/index?";
    public static String HuanFriendList = APP_URL+"/Api/Msg/huanFriendList?";
    public static String HuanGroupList = APP_URL+"/Api/Msg/huanGroupList?";
    public static String ApplyFriendList = APP_URL+"/Api/Msg/applyFriendList?";
    public static String UserList = APP_URL+"/Api/Msg/userList?";
    public static String ApplyFriendChu = APP_URL+"/Api/Msg/applyFriendChu?"; //处理申请
    public static String UserOne = APP_URL+"/Api/Msg/userOne?"; //查看好友信息
    public static String SysMsgList = APP_URL+"/Api/Msg/sysMsgList?";
    public static String HotSearchList = APP_URL+"/Api/Job/hotSearchList?"; //获取热搜关键字

    /**
     * The employer block starts here and spans CompanyJob, CompanyTask, CompanyDing and
     * CompanyCenter. DelApplyTask is served by CompanyJob, while ApplyTaskList is served by
     * CompanyTask.
     */
    public static String ApplyJobList = APP_URL+"/Api/CompanyJob/applyJobList?"; //公司兼职申请列表
    public static String DelApplyJob = APP_URL+"/Api/CompanyJob/delApplyJob?"; //公司兼职删除申请
    public static String DelApplyTask = APP_URL+"/Api/CompanyJob/delApplyTask?";
    public static String ApplyTaskList = APP_URL+"/Api/CompanyTask/applyTaskList?";
    public static String ComJobList = APP_URL+"/Api/CompanyJob/jobList?";
    public static String AddShangMoney = APP_URL+"/Api/CompanyJob/addShangMoney?";
    public static String ToAssureMoney = APP_URL+"/Api/CompanyJob/toAssureMoney?";
    public static String ToAssure = APP_URL+"/Api/CompanyJob/toAssure?";
    public static String DelJobOne = APP_URL+"/Api/CompanyJob/delJobOne?"; //公司兼职删除兼职
    public static String ComTaskList = APP_URL+"/Api/CompanyTask/taskList?";
    public static String DelTaskOne = APP_URL+"/Api/CompanyTask/delTaskOne?";
    public static String DingUserList = APP_URL+"/Api/CompanyDing/dingUserList?";
    public static String CanDingList = APP_URL+"/Api/CompanyDing/canDingList?";
    /**
     * CompanyIndex is CompanyCenter/index, the employer counterpart of USER_INDEX.
     */
    public static String CompanyIndex = APP_URL+"/Api/CompanyCenter/index?";
    /**
     * CompanyCapitalList, ComRedBaoList, ComRedBaoOne, ComCreditList and ComEvaluateList use
     * CompanyCenter; the first four mirror UserCenter entries with the same action names.
     */
    public static String CompanyCapitalList = APP_URL+"/Api/CompanyCenter/capitalList?"; //公司资金列表
    public static String DummyList = APP_URL+"/Api/CompanyCenter/dummyList?"; //供应商管理
    public static String ComRedBaoList = APP_URL+"/Api/CompanyCenter/redBaoList?"; //公司红包兼职列表
    public static String ComRedBaoOne = APP_URL+"/Api/CompanyCenter/redBaoOne?"; //公司查看红包兼职信息
    public static String ComCreditList = APP_URL+"/Api/CompanyCenter/creditList?"; //公司信用分列表
    public static String ComEvaluateList = APP_URL+"/Api/CompanyCenter/evaluateList?"; //公司评价用户列表
    public static String ComChangeUserImg = APP_URL+"/Api/CompanyCenter/changeUserImg?"; //公司更改头像
    public static String GetUserName = APP_URL+"/Api/CompanyCenter/getUserName"; //公司获取修改用户名提交前用户名
    public static String ComEditUserName = APP_URL+"/Api/CompanyCenter/editUserName"; //公司更改用户名
    public static String ComChangeUserPwd = APP_URL+"/Api/CompanyCenter/changeUserPwd?"; //公司修改密码
    public static String ComChangeUserPayPwd = APP_URL+"/Api/CompanyCenter/changeUserPayPwd?"; //公司修改支付密码
    public static String ComAddUserPayPwd = APP_URL+"/Api/CompanyCenter/addUserPayPwd?"; //公司增加支付密码
    /**
     * GroupUser maps to Msg/groupUserList even though it is placed among the company entries.
     */
    public static String GroupUser = APP_URL+"/Api/Msg/groupUserList?";
    public static String AddUserReal = APP_URL+"/Api/UserCenter/addUserReal?";
    /**
     * UploadImage is under Common like AreaList and WorkAllList, but unlike those two it carries
     * the full base URL.
     */
    public static String UploadImage = APP_URL+"/Api/Common/uploadImage?";
    public static String UserRealShow = APP_URL+"/Api/UserCenter/userRealShow?";
    public static String TaskOne = APP_URL+"/Api/Task/taskOne?"; //猜你喜欢立即申请通用接口
    public static String DelJobApplyOneMain = APP_URL+"/Api/Job/delJobApplyOneMain?"; //兼职申请取消
    public static String DelJobZhiPaiOneMain = APP_URL+"/Api/Job/delJobZhiPaiOneMain?"; //取消已直派兼职
    public static String OkJobZhiPaiOneMain = APP_URL+"/Api/Job/okJobZhiPaiOneMain?"; //确定完成已直派兼职
    public static String DelTaskApplyOneMain = APP_URL+"/Api/Task/delTaskApplyOneMain?"; //取消已直派任务
    /**
     * BaseResume, CereResume, EduList and JinengResume are all UserCenter actions, alongside
     * UserResume above.
     */
    public static String BaseResume = APP_URL+"/Api/UserCenter/baseResume?"; //基本信息
    public static String CereResume = APP_URL+"/Api/UserCenter/cereResume?"; //查看证书
    public static String EduList = APP_URL+"/Api/UserCenter/eduList?"; //查看教育
    public static String JinengResume = APP_URL+"/Api/UserCenter/jinengResume?"; //查看技能
    /**
     * JoinFriend, Opinion and VipIndex are paired with ComJoinFriend, ComOpinion and ComVipIndex,
     * which use the same actions under CompanyCenter.
     */
    public static String JoinFriend = APP_URL+"/Api/UserCenter/joinFriend?";
    public static String Opinion = APP_URL+"/Api/UserCenter/opinion?"; //意见反馈
    public static String SchoolReal = APP_URL+"/Api/UserCenter/schoolReal?"; //在校学生认证添加信息
    public static String VipIndex = APP_URL+"/Api/UserCenter/vipIndex?"; //会员首页
    public static String UserWaitwork = APP_URL+"/Api/UserCenter/userWaitwork?"; //立即上工定位
    public static String WorkList = APP_URL+"/Api/UserCenter/workList?"; //立即上工列表
    public static String SysMsgOne = APP_URL+"/Api/Msg/sysMsgOne?"; //系统消息
    /**
     * Withdraw is the only entry served by the SysBusiness controller.
     */
    public static String Withdraw = APP_URL+"/Api/SysBusiness/withdraw?"; //提现
    public static String InforOne = APP_URL+"/Api/Infor/inforOne?"; //资讯详情
    public static String AddCompanyDaifa = APP_URL+"/Api/CompanyJob/addCompanyDaifa?";
    public static String CompanyMessage = APP_URL+"/Api/CompanyCenter/companyMessage?"; //公司资料
    public static String CompanyZizhi = APP_URL+"/Api/CompanyCenter/companyZizhi?"; //公司资质
    public static String CompanyXuChong = APP_URL+"/Api/CompanyCenter/companyXuChong?"; //信用分充值
    public static String EvaluateOne = APP_URL+"/Api/CompanyCenter/evaluateOne?"; //查看评价
    public static String ComJoinFriend = APP_URL+"/Api/CompanyCenter/joinFriend?"; //加好友
    public static String ComOpinion = APP_URL+"/Api/CompanyCenter/opinion?"; //意见反馈
    public static String ToPayIndex = APP_URL+"/Api/CompanyCenter/toPayIndex?"; //支付首页
    public static String ComVipIndex = APP_URL+"/Api/CompanyCenter/vipIndex?"; //公司会员首页
    /**
     * UserWaitworkOne is a CompanyDing action, whereas UserWaitwork and WorkList above are
     * UserCenter actions.
     */
    public static String UserWaitworkOne = APP_URL+"/Api/CompanyDing/userWaitworkOne?"; //立即上工定制所有
    public static String JobApplyOne = APP_URL+"/Api/CompanyJob/jobApplyOne?"; //兼职报名信息
    public static String JobDetail = APP_URL+"/Api/CompanyJob/jobDetail?"; //兼职详情
    public static String jobWorkFa = APP_URL+"/Api/CompanyJob/jobWorkFa?"; //兼职发榜首页
    public static String TaskApplyOne = APP_URL+"/Api/CompanyTask/taskApplyOne?"; //任务角色
    public static String TaskDetail = APP_URL+"/Api/CompanyTask/taskDetail?"; //任务管理详情
    public static String TaskWorkFa = APP_URL+"/Api/CompanyTask/taskWorkFa?"; //任务管理首页
    /**
     * KuangfaList is a UserCenter action although it sits among the CompanyTask entries.
     */
    public static String KuangfaList = APP_URL+"/Api/UserCenter/kuangfaList?"; //可发任务列表
    /**
     * JobOne (Job controller) and JobDetail (CompanyJob) are separate endpoints.
     */
    public static String JobOne = APP_URL+"/Api/Job/jobOne?"; //兼职详情
    /**
     * The SelfWork complaint and evaluation actions come in pairs, and the Task suffix on the
     * action name, as in companyComplainTask, selects the task variant.
     */
    public static String CompanyComplain = APP_URL+"/Api/SelfWork/companyComplain?"; //投诉商家
    public static String CompanyEvaluate = APP_URL+"/Api/SelfWork/companyEvaluate?"; //完成评价
    /**
     * SelfJobApplyOne and JobApplyOne share the action jobApplyOne but go to SelfWork and
     * CompanyJob respectively.
     */
    public static String SelfJobApplyOne = APP_URL+"/Api/SelfWork/jobApplyOne?"; //立即签到兼职
    public static String CompanyComplainTask = APP_URL+"/Api/SelfWork/companyComplainTask?"; //投诉商家任务
    public static String CompanyEvaluateTask = APP_URL+"/Api/SelfWork/companyEvaluateTask?"; //评价商家任务
    /**
     * SelfTaskApplyOne and TaskApplyOne share the action taskApplyOne, under SelfWork and
     * CompanyTask respectively.
     */
    public static String SelfTaskApplyOne = APP_URL+"/Api/SelfWork/taskApplyOne?"; //任务签到

    /**
     * The app's SharedPreferences file (the screens write its name out). Like LOCAL_BROADCAST it is
     * final; every URL above is a mutable static that any code can reassign at runtime.
     */
    public static final String PREFERENCENAME = "BRIBEREL";
}
