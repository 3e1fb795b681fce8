/*
 * Forwards SDK requests from the game and from Application lifecycle hooks through one enum
 * singleton. Each builder method wraps its arguments in a new command object, stores it in the
 * single shared command field and returns the same instance, so a caller writes
 * RTEvent.INSTANCE.login(id).exec(). The field holds only the most recently prepared command, so
 * each prepare call must be followed by exec before the next prepare call, or the earlier command
 * is dropped without running. Methods that return a value (resources, theme, system service,
 * unique id, permission check) build and run their command at once without touching the field. The
 * recording, domain-check and offline award-list methods call static helpers directly.
 */
package sdk.roundtable.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sdk.roundtable.base.port.function.IRTEventPort;
import sdk.roundtable.base.port.function.IRTVoicePort;
import sdk.roundtable.command.AwardCommand;
import sdk.roundtable.command.NetworkCommand;
import sdk.roundtable.command.RecCommand;
import sdk.roundtable.command.application.AppOnConfigurationChangedCommand;
import sdk.roundtable.command.application.AttachBaseContextCommand;
import sdk.roundtable.command.application.GetResourcesCommand;
import sdk.roundtable.command.application.GetSystemServiceCommand;
import sdk.roundtable.command.application.GetThemeCommand;
import sdk.roundtable.command.application.InitApplicationCommand;
import sdk.roundtable.command.application.OnLowMemoryCommand;
import sdk.roundtable.command.application.OnTerminateCommand;
import sdk.roundtable.command.application.OnTrimMemoryCommand;
import sdk.roundtable.command.base.Command;
import sdk.roundtable.command.bind.BindVerificationCodeCommand;
import sdk.roundtable.command.bind.SendBindPhoneNumCommand;
import sdk.roundtable.command.bind.SendUnbindPhoneCodeCommand;
import sdk.roundtable.command.bind.UnBindVerificationCodeCommand;
import sdk.roundtable.command.collection.CollectApplicationCommand;
import sdk.roundtable.command.collection.CollectEventCommand;
import sdk.roundtable.command.collection.CollectGameBehaviourCommand;
import sdk.roundtable.command.collection.CollectGameDownloadCommand;
import sdk.roundtable.command.collection.CollectGameStartCommand;
import sdk.roundtable.command.collection.NetworkErrorCommand;
import sdk.roundtable.command.collection.ReportEventToGamCommand;
import sdk.roundtable.command.common.AfterLoginRequestCommand;
import sdk.roundtable.command.common.AfterRechargeRequestCommand;
import sdk.roundtable.command.common.BeforeLoginRequestCommand;
import sdk.roundtable.command.common.BeforeRechargeRequestCommand;
import sdk.roundtable.command.common.ChangeCertificationStateCommand;
import sdk.roundtable.command.common.CloseSplashCommand;
import sdk.roundtable.command.common.DismissSplashCommand;
import sdk.roundtable.command.common.ExitGameCommand;
import sdk.roundtable.command.common.GameLoginFinishCommand;
import sdk.roundtable.command.common.InitLuaProxyCommand;
import sdk.roundtable.command.common.InitPluginsCommand;
import sdk.roundtable.command.common.InitPluginsLuaCommand;
import sdk.roundtable.command.common.InviteCommand;
import sdk.roundtable.command.common.LoginCommand;
import sdk.roundtable.command.common.LoginExtraCommand;
import sdk.roundtable.command.common.LogoutCommand;
import sdk.roundtable.command.common.OmitRechargeCommand;
import sdk.roundtable.command.common.OnCreateCommand;
import sdk.roundtable.command.common.OpenCertificationViewCommand;
import sdk.roundtable.command.common.OpenSplashCommand;
import sdk.roundtable.command.common.OpenTouristChangeViewCommand;
import sdk.roundtable.command.common.PayCommand;
import sdk.roundtable.command.common.RechargeFinishCommand;
import sdk.roundtable.command.common.RegisterBatteryCommand;
import sdk.roundtable.command.common.SdkAccountRegisterCommand;
import sdk.roundtable.command.common.SdkTryChangeCommand;
import sdk.roundtable.command.common.SetExtendCommand;
import sdk.roundtable.command.common.SetLanguageCommand;
import sdk.roundtable.command.common.ShareCommand;
import sdk.roundtable.command.common.ShowAnnouncementCommand;
import sdk.roundtable.command.common.ShowAntiAddictionCommand;
import sdk.roundtable.command.common.ShowRealNameRegister;
import sdk.roundtable.command.common.ShowSplashCommand;
import sdk.roundtable.command.common.ShowUserCenterCommand;
import sdk.roundtable.command.common.SplashCommand;
import sdk.roundtable.command.common.TransactionInitCommand;
import sdk.roundtable.command.common.UpdatePatchCommand;
import sdk.roundtable.command.common.UpdateTokenCommand;
import sdk.roundtable.command.facebook.FBColAccountRegisterCommand;
import sdk.roundtable.command.facebook.FBColLevelCommand;
import sdk.roundtable.command.facebook.FBColRechargeCommand;
import sdk.roundtable.command.facebook.FBInviteFriends;
import sdk.roundtable.command.facebook.FBLevelEventCommand;
import sdk.roundtable.command.facebook.FBLoginCommand;
import sdk.roundtable.command.facebook.FBPurchaseEventCommand;
import sdk.roundtable.command.facebook.FBShareCommand;
import sdk.roundtable.command.facebook.RequestFbFriendListCommand;
import sdk.roundtable.command.foreign.ActiveInviteCommand;
import sdk.roundtable.command.foreign.AnalyticsAction;
import sdk.roundtable.command.foreign.BindCommand;
import sdk.roundtable.command.foreign.CheckObbCommand;
import sdk.roundtable.command.foreign.CheckfailedOrderCommand;
import sdk.roundtable.command.foreign.CsHelpCommand;
import sdk.roundtable.command.foreign.GetAwardCommand;
import sdk.roundtable.command.foreign.GetAwardInfoCommand;
import sdk.roundtable.command.foreign.GetInviteinfoCommand;
import sdk.roundtable.command.foreign.IncrementAchievementCommand;
import sdk.roundtable.command.foreign.IsTestDebugCommand;
import sdk.roundtable.command.foreign.OpenAchievementsCommand;
import sdk.roundtable.command.foreign.OpenUrlCommand;
import sdk.roundtable.command.foreign.ReplaceBindingCommand;
import sdk.roundtable.command.foreign.SendLeaderboardScoreCommand;
import sdk.roundtable.command.foreign.SetInviteHostCommand;
import sdk.roundtable.command.foreign.ShowAccountBindCommand;
import sdk.roundtable.command.foreign.ShowLeaderboardCommand;
import sdk.roundtable.command.foreign.StartNoticeCafeCommand;
import sdk.roundtable.command.foreign.TakeAwardCommand;
import sdk.roundtable.command.foreign.TryChangeCommand;
import sdk.roundtable.command.foreign.TryLoginCommand;
import sdk.roundtable.command.foreign.UnbindCommand;
import sdk.roundtable.command.foreign.UnbindallCommand;
import sdk.roundtable.command.foreign.UnlockAchievementCommand;
import sdk.roundtable.command.foreign.UpdateFbloginCommand;
import sdk.roundtable.command.foreign.UpdateScoreCommand;
import sdk.roundtable.command.foreign.appflyer.GetUnigueIdCommand;
import sdk.roundtable.command.foreign.appflyer.TrackCompleteRegistrationCommand;
import sdk.roundtable.command.foreign.appflyer.TrackLevelEventCommand;
import sdk.roundtable.command.foreign.appflyer.TrackLoginEventCommand;
import sdk.roundtable.command.foreign.appflyer.TrackPurchaseEventCommand;
import sdk.roundtable.command.foreign.appflyer.TrackSelfDefineCommand;
import sdk.roundtable.command.foreign.appflyer.TrackUpdateCommand;
import sdk.roundtable.command.foreign.appflyer.TrackUpdateServerUninstallTokenCommand;
import sdk.roundtable.command.foreign.jp.BindLeadCodeCommand;
import sdk.roundtable.command.foreign.jp.FindLeadCodeCommand;
import sdk.roundtable.command.foreign.jp.JPLoginCommand;
import sdk.roundtable.command.foreign.jp.SendEmailCommand;
import sdk.roundtable.command.foreign.kr.CancelQuit;
import sdk.roundtable.command.foreign.kr.GameLoginInfoCommand;
import sdk.roundtable.command.foreign.kr.GameUpdateCommand;
import sdk.roundtable.command.foreign.kr.GoEvaluateCommand;
import sdk.roundtable.command.foreign.kr.InviteEventCommand;
import sdk.roundtable.command.foreign.kr.KakaoLoggedInCommand;
import sdk.roundtable.command.foreign.kr.KakaoPlayerIdCommand;
import sdk.roundtable.command.foreign.kr.KrDaqCommand;
import sdk.roundtable.command.foreign.kr.KrFbEventCommand;
import sdk.roundtable.command.foreign.kr.KrKakaoInviteCommand;
import sdk.roundtable.command.foreign.kr.KrShareCommand;
import sdk.roundtable.command.foreign.kr.KrShowAllowMessageSettingViewCommand;
import sdk.roundtable.command.foreign.kr.NaverBindCommand;
import sdk.roundtable.command.foreign.kr.NaverPostArticleCommand;
import sdk.roundtable.command.foreign.kr.OpenCafeForumCommand;
import sdk.roundtable.command.foreign.kr.QueryNaverBindStatusCommand;
import sdk.roundtable.command.foreign.kr.QuitAppCommand;
import sdk.roundtable.command.foreign.kr.RequestKakaoGameFriendslistCommand;
import sdk.roundtable.command.foreign.kr.RequestKakaoInviteFriendsListCommand;
import sdk.roundtable.command.foreign.kr.SendGoodsInfoCommand;
import sdk.roundtable.command.foreign.kr.SendKakaoGameMsgCommand;
import sdk.roundtable.command.foreign.kr.SendToClipboardCommand;
import sdk.roundtable.command.foreign.party.DoBuyCommand;
import sdk.roundtable.command.foreign.party.DoCustomEventCommand;
import sdk.roundtable.command.foreign.party.DoCustomParamCommand;
import sdk.roundtable.command.foreign.party.DoDisableAdOptimizeCommand;
import sdk.roundtable.command.foreign.party.DoLevelCommand;
import sdk.roundtable.command.foreign.party.DoLoginCommand;
import sdk.roundtable.command.foreign.party.DoRegisterCommand;
import sdk.roundtable.command.foreign.party.DoSetGooglePlayAdIdCommand;
import sdk.roundtable.command.image.OpenMultiPickerCommand;
import sdk.roundtable.command.image.OpenPickCommand;
import sdk.roundtable.command.permission.CheckPermissionCommand;
import sdk.roundtable.command.permission.HasSelfPermissionsCommand;
import sdk.roundtable.command.statistics.StatisticCommand;
import sdk.roundtable.command.statistics.StatisticsDownloadCommand;
import sdk.roundtable.command.statistics.StatisticsLoginCommand;
import sdk.roundtable.command.statistics.StatisticsRegisterCommand;
import sdk.roundtable.command.statistics.StatisticsTransactionCommand;
import sdk.roundtable.command.twitter.TwitterLoginCommand;
import sdk.roundtable.command.twitter.TwitterShareCommand;
import sdk.roundtable.command.voice.VoiceDownloadCommand;
import sdk.roundtable.command.voice.VoicePlayCommand;
import sdk.roundtable.command.voice.VoicePlayStopCommand;
import sdk.roundtable.command.voice.VoiceRecordStartCommand;
import sdk.roundtable.command.voice.VoiceRecordStopCommand;
import sdk.roundtable.command.voice.VoiceTranslateCommand;
import sdk.roundtable.command.voice.VoiceUploadCommand;
import sdk.roundtable.entity.AccountInfo;
import sdk.roundtable.entity.BJMShareFlag;
import sdk.roundtable.entity.FBInfo;
import sdk.roundtable.entity.PurchaseInfo;
import sdk.roundtable.entity.TryChangeInfo;
import sdk.roundtable.entity.statistics.DownloadInfo;
import sdk.roundtable.entity.statistics.LoginInfo;
import sdk.roundtable.entity.statistics.RegisterInfo;
import sdk.roundtable.entity.statistics.TransactionInfo;
import sdk.roundtable.listener.ICommonCallBack;
import sdk.roundtable.listener.IObbCallback;
import sdk.roundtable.listener.IRequestPermissionCallback;
import sdk.roundtable.listener.ISplashCallback;
import sdk.roundtable.util.Params;
import sdk.roundtable.util.PermissionGuideEnum;

/**
 * Singleton entry point: each call prepares a command that is then run by {@link #exec()}.
 */
public enum RTEvent implements IRTEventPort {

    /**
     * The only constant. Java creates it once when the enum class initializes, so every caller
     * shares the single command field declared below.
     */
    INSTANCE;

    /**
     * Holds the command stored by the last builder call, and each later builder replaces it rather
     * than queuing behind it. It starts null and nothing in this type clears it after exec, so
     * calling exec twice runs the same command object twice.
     */
    private Command command = null;

    /**
     * Runs whichever command the last builder call stored. A builder must have run first, because
     * while the field is still null, command.exec() throws NullPointerException. Example:
     * login("s1") followed by logout() and then exec() runs only the LogoutCommand, because logout
     * overwrote the field before exec ran.
     */
    public void exec() {
        // Any result the command's exec produces is ignored here. Callers that need a value use
        // the methods that return one directly, such as getResources or hasSelfPermissions.
        command.exec();
    }

    @Override
    public RTEvent initApplication(Application application) {
        // Like every builder that returns RTEvent, this method only creates and stores the
        // command. Nothing in this class runs it until the caller invokes exec on the returned
        // instance.
        command = new InitApplicationCommand(application);
        return this;
    }

    @Override
    public RTEvent applicationOnConfigurationChanged(Application application, Configuration newConfig) {
        // The Application and the new Configuration go into the command in the same order as this
        // method's parameters. No null check is made on either.
        command = new AppOnConfigurationChangedCommand(application, newConfig);
        return this;
    }

    @Override
    public RTEvent attachBaseContext(Application application, Context base) {
        // Keeps both the Application and the base Context being attached, in that order, inside
        // the new command. Because it replaces the shared field, a command prepared before it and
        // not yet run is lost.
        command = new AttachBaseContextCommand(application, base);
        return this;
    }

    @Override
    public RTEvent onLowMemory(Application application) {
        // Only the Application is handed over. onTerminate below follows the same single-argument
        // pattern with its own command class.
        command = new OnLowMemoryCommand(application);
        return this;
    }

    @Override
    public RTEvent onTerminate(Application application) {
        command = new OnTerminateCommand(application);
        return this;
    }

    @Override
    public RTEvent onTrimMemory(Application application, int level) {
        // The trim level int is passed unchanged. No range check is made here, so any value the
        // caller supplies reaches the command.
        command = new OnTrimMemoryCommand(application, level);
        return this;
    }

    @Override
    public Resources getResources(Application application) {
        // Builds and runs the command in one expression and returns its Resources. The shared
        // command field is never written, so a prepared but not yet executed command survives this
        // call.
        return new GetResourcesCommand(application).exec();
    }

    @Override
    public Resources.Theme getTheme(Application application) {
        // Uses the same immediate pattern as getResources: a fresh GetThemeCommand is executed and
        // its Theme returned, so the caller does not call exec.
        return new GetThemeCommand(application).exec();
    }

    @Override
    public Object getSystemService(Application application, String name) {
        // The service name is forwarded as given and the command's result is returned at once. The
        // declared return type is Object, so a caller needing a specific service type must cast
        // it.
        return new GetSystemServiceCommand(application, name).exec();
    }

    @Override
    public RTEvent onCreate() {
        // Unlike the Application hooks above, no argument reaches this command. Its constructor
        // call is all that is stored in the field.
        command = new OnCreateCommand();
        return this;
    }


    @Override
    public RTEvent initPluginsLua(String title, Params params) {
        // Prepares plugin setup for a single title with its Params. initPlugins below takes an
        // array of titles instead and builds a different command class.
        command = new InitPluginsLuaCommand(title, params);
        return this;
    }

    @Override
    public RTEvent initPlugins(String[] titles, Params params) {
        // The titles array and Params are handed to the command as received. An empty or null
        // array is not checked at this layer.
        command = new InitPluginsCommand(titles, params);
        return this;
    }

    @Override
    public RTEvent initLuaProxy(String[] array) {
        // The string array is forwarded without inspection, so its length and contents are left
        // entirely to InitLuaProxyCommand.
        command = new InitLuaProxyCommand(array);
        return this;
    }

    @Override
    public RTEvent login(String serverId) {
        // This is the first of two login overloads. The single-argument form builds LoginCommand
        // from a server id, while login(uid, pwd) further down builds JPLoginCommand, so the
        // argument count alone decides which command is built.
        command = new LoginCommand(serverId);
        return this;
    }

    @Override
    public RTEvent sdkAccountRegister(AccountInfo info) {
        // Wraps an AccountInfo object rather than loose strings. The object goes to the command
        // exactly as received.
        command = new SdkAccountRegisterCommand(info);
        return this;
    }

    @Override
    public RTEvent loginExtra() {
        command = new LoginExtraCommand();
        return this;
    }

    @Override
    public RTEvent beforeLoginRequest() {
        command = new BeforeLoginRequestCommand();
        return this;
    }

    @Override
    public RTEvent afterLoginRequest(String response) {
        // Pairs by name with beforeLoginRequest. This method carries the response string into its
        // command unchanged, while beforeLoginRequest passes nothing.
        command = new AfterLoginRequestCommand(response);
        return this;
    }

    @Override
    public RTEvent transactionInit(String json) {
        command = new TransactionInitCommand();
        return this;
    }

    @Override
    public RTEvent pay(String cashYuan, String yuanBao, String productId, String productCount, String productName, String orderNumber, String ext) {
        // All seven pay values are strings and reach the command in the order received, from
        // cashYuan through ext. No numeric parsing or validation of amounts or counts happens
        // here.
        command = new PayCommand(cashYuan, yuanBao, productId, productCount, productName, orderNumber, ext);
        return this;
    }

    @Override
    public RTEvent rechargeFinish(PurchaseInfo info) {
        // Takes a single PurchaseInfo object instead of the seven loose strings that pay and
        // omitRecharge use.
        command = new RechargeFinishCommand(info);
        return this;
    }

    @Override
    public RTEvent omitRecharge(String cashYuan, String yuanBao, String productId, String productCount, String productName, String orderNumber, String ext) {
        // Has the same seven-string signature and argument order as pay but wraps the values in
        // OmitRechargeCommand. A call site that confuses the two methods still compiles, so the
        // method name is the only thing that tells them apart.
        command = new OmitRechargeCommand(cashYuan, yuanBao, productId, productCount, productName, orderNumber, ext);
        return this;
    }

    @Override
    public RTEvent beforeRechargeRequest() {
        command = new BeforeRechargeRequestCommand();
        return this;
    }

    @Override
    public RTEvent afterRechargeRequest(String response) {
        // Mirrors afterLoginRequest on the recharge side: the response string is placed in the
        // command unchanged.
        command = new AfterRechargeRequestCommand(response);
        return this;
    }

    @Override
    public RTEvent logout() {
        command = new LogoutCommand();
        return this;
    }

    @Override
    public RTEvent exitGame(ICommonCallBack exitCallBack, RTBasePlugin knight) {
        // The constructor receives the plugin first and the exit callback second, which is the
        // reverse of this method's own parameter order.
        command = new ExitGameCommand(knight, exitCallBack);
        return this;
    }

    @Override
    public RTEvent gameLoginFinish(String json) {
        command = new GameLoginFinishCommand(json);
        return this;
    }

    @Override
    public RTEvent statistic(Params params) {
        // The whole Params bag is passed along. Which entries it carries is not examined here.
        command = new StatisticCommand(params);
        return this;
    }

    @Override
    public RTEvent changeCertificationState(String age) {
        // The age is a String and is passed without conversion, so non-numeric text is not
        // rejected at this point.
        command = new ChangeCertificationStateCommand(age);
        return this;
    }

    @Override
    public RTEvent share(String title, String content, String imagePath, String name, String secret, String url, String key, String wxFlag) {
        // This is the eight-string share form. The overload below adds a list of BJMShareFlag, and
        // both build ShareCommand through different constructors.
        command = new ShareCommand(title, content, imagePath, name, secret, url, key, wxFlag);
        return this;
    }

    @Override
    public RTEvent share(String title, String content, String imagePath, String name, String secret, String url, String key, String wxFlag, List<BJMShareFlag> listShareFlag) {
        // Takes the same eight strings in the same positions plus listShareFlag, which reaches the
        // command as received, whether empty or null.
        command = new ShareCommand(title, content, imagePath, name, secret, url, key, wxFlag, listShareFlag);
        return this;
    }

    @Override
    public RTEvent openCertificationView(Context context, String isForce) {
        // isForce is typed String rather than boolean and is forwarded unparsed, together with the
        // Context. openTouristChangeView below does the same.
        command = new OpenCertificationViewCommand(context, isForce);
        return this;
    }

    @Override
    public RTEvent openTouristChangeView(Context context, String isForce) {
        command = new OpenTouristChangeViewCommand(context, isForce);
        return this;
    }

    @Override
    public RTEvent setExtend(String json) {
        // The json text is stored as a raw string. No parsing happens before the command receives
        // it.
        command = new SetExtendCommand(json);
        return this;
    }


    @Override
    public RTEvent showUserCenter() {
        command = new ShowUserCenterCommand();
        return this;
    }

    @Override
    public RTEvent showAnnouncement() {
        command = new ShowAnnouncementCommand();
        return this;
    }

    @Override
    public RTEvent showAntiAddiction(String forceType) {
        // forceType is forwarded as text. showRealNameRegister below takes the same kind of
        // argument but builds ShowRealNameRegister, a class without the Command suffix.
        command = new ShowAntiAddictionCommand(forceType);
        return this;
    }

    @Override
    public RTEvent showRealNameRegister(String forceType) {
        command = new ShowRealNameRegister(forceType);
        return this;
    }

    @Override
    public RTEvent updateScore(String userScore, String topId) {
        // Both the score and topId are strings here. By contrast, sendLeaderboardScore takes its
        // score as a long.
        command = new UpdateScoreCommand(userScore, topId);
        return this;
    }

    @Override
    public RTEvent startSplashHandler(ICommonCallBack callBack, Params params) {
        // The callback and Params go into the command together. Nothing in this method invokes the
        // callback.
        command = new SplashCommand(callBack, params);
        return this;
    }

    @Override
    public RTEvent showSplash(Context context, ArrayList<String> list, float second, ISplashCallback callback) {
        // The string list, the float duration in seconds and the splash callback are forwarded as
        // received. Nothing checks that second is positive or that the list is non-empty.
        command = new ShowSplashCommand(context, list, second, callback);
        return this;
    }

    @Override
    public RTEvent dismissSplash(String type) {
        // Only this splash builder takes a type string. openSplash and closeSplash below build
        // commands with no arguments.
        command = new DismissSplashCommand(type);
        return this;
    }

    @Override
    public RTEvent openSplash() {
        command = new OpenSplashCommand();
        return this;
    }

    @Override
    public RTEvent closeSplash() {
        command = new CloseSplashCommand();
        return this;
    }

    @Override
    public RTEvent showLeaderboard(String value) {
        command = new ShowLeaderboardCommand(value);
        return this;
    }

    @Override
    public RTEvent sendLeaderboardScore(String leaderboardId, long score) {
        // The score stays a long all the way into the command, so values beyond the int range are
        // kept intact.
        command = new SendLeaderboardScoreCommand(leaderboardId, score);
        return this;
    }

    @Override
    public RTEvent tryLogin() {
        command = new TryLoginCommand();
        return this;
    }

    @Override
    public RTEvent unlockAchievement(String achievementId) {
        command = new UnlockAchievementCommand(achievementId);
        return this;
    }

    @Override
    public RTEvent incrementAchievement(String achievementId, int id) {
        // The int named id travels with achievementId into the command. Its sign and size are not
        // checked.
        command = new IncrementAchievementCommand(achievementId, id);
        return this;
    }

    @Override
    public RTEvent openAchievements() {
        command = new OpenAchievementsCommand();
        return this;
    }

    @Override
    public RTEvent csHelp() {
        command = new CsHelpCommand();
        return this;
    }

    @Override
    public RTEvent bind() {
        command = new BindCommand();
        return this;
    }

    @Override
    public RTEvent unbind() {
        command = new UnbindCommand();
        return this;
    }

    @Override
    public RTEvent unbindall() {
        command = new UnbindallCommand();
        return this;
    }

    @Override
    public RTEvent replaceBinding() {
        command = new ReplaceBindingCommand();
        return this;
    }

    @Override
    public RTEvent openUrl(String url) {
        command = new OpenUrlCommand(url);
        return this;
    }

    @Override
    public RTEvent setInviteHost(String inviteHost) {
        command = new SetInviteHostCommand(inviteHost);
        return this;
    }

    @Override
    public RTEvent isTestDebug(boolean flag) {
        // The flag is a primitive boolean, so unlike most arguments here it can never be null when
        // it reaches the command.
        command = new IsTestDebugCommand(flag);
        return this;
    }

    @Override
    public RTEvent getAward(String taskId) {
        command = new GetAwardCommand(taskId);
        return this;
    }

    @Override
    public RTEvent getAwardInfo() {
        command = new GetAwardInfoCommand();
        return this;
    }

    @Override
    public RTEvent activeInvite(String invitecode, String grade) {
        // invitecode and grade both stay strings. grade is not converted to a number before the
        // command gets it.
        command = new ActiveInviteCommand(invitecode, grade);
        return this;
    }

    @Override
    public RTEvent getInviteinfo() {
        command = new GetInviteinfoCommand();
        return this;
    }

    @Override
    public RTEvent analyticsAction(String type, String name, String param) {
        // Builds AnalyticsAction, a class whose name lacks the Command suffix. It receives type,
        // name and param in that order.
        command = new AnalyticsAction(type, name, param);
        return this;
    }

    @Override
    public RTEvent checkfailedOrder() {
        command = new CheckfailedOrderCommand();
        return this;
    }

    @Override
    public RTEvent startNoticeCafe() {
        command = new StartNoticeCafeCommand();
        return this;
    }

    @Override
    public RTEvent showAccountBind() {
        command = new ShowAccountBindCommand();
        return this;
    }

    @Override
    public RTEvent voiceDownload(String path, String downloadUrl, IRTVoicePort.IVoiceRecordDownloadCallBack downloadListener) {
        // Voice builders that report results take a callback type nested in IRTVoicePort. Here the
        // local path, the download URL and the listener are stored in that order.
        command = new VoiceDownloadCommand(path, downloadUrl, downloadListener);
        return this;
    }

    @Override
    public RTEvent voicePlay(String path, IRTVoicePort.IVoicePlayCallBack callBack) {
        command = new VoicePlayCommand(path, callBack);
        return this;
    }

    @Override
    public RTEvent voiceRecordStart(String path, IRTVoicePort.IVoiceRecordCallBack listener) {
        command = new VoiceRecordStartCommand(path, listener);
        return this;
    }

    @Override
    public RTEvent voiceRecordStop() {
        // Takes no arguments and no callback. voicePlayStop below has the same shape, so neither
        // gets any state from this class beyond its constructor call.
        command = new VoiceRecordStopCommand();
        return this;
    }

    @Override
    public RTEvent voiceTranslate(String key, IRTVoicePort.IVoiceTranslateCallBack translateListener) {
        command = new VoiceTranslateCommand(key, translateListener);
        return this;
    }

    @Override
    public RTEvent voiceUpload(String uploadUrl, IRTVoicePort.IVoiceRecordUploadCallBack uploadCallback) {
        command = new VoiceUploadCommand(uploadUrl, uploadCallback);
        return this;
    }

    @Override
    public RTEvent voicePlayStop() {
        command = new VoicePlayStopCommand();
        return this;
    }

    @Override
    public RTEvent networkError(String errorCode, String errorInfo, String url) {
        // The error code, error info and URL are passed as strings in that order.
        command = new NetworkErrorCommand(errorCode, errorInfo, url);
        return this;
    }

    @Override
    public RTEvent fbLogin() {
        command = new FBLoginCommand();
        return this;
    }

    @Override
    public RTEvent inviteFbFriends(String appLink, String strImageUrl) {
        command = new FBInviteFriends(appLink, strImageUrl);
        return this;
    }

    @Override
    public RTEvent requestFbFriendList() {
        command = new RequestFbFriendListCommand();
        return this;
    }

    @Override
    public RTEvent collectGameBehaviour(String eventType, String moduleId, String pageId, String buttonId, String extraParams, String type, String errorCode, String errorInfo, String url, String funnel) {
        // Ten strings are passed by position, from eventType to funnel. Because all share one
        // type, swapping two at a call site would compile and go unnoticed here.
        command = new CollectGameBehaviourCommand(eventType, moduleId, pageId, buttonId, extraParams, type, errorCode, errorInfo, url, funnel);
        return this;
    }

    @Override
    public RTEvent collectGameDownload(String eventType, String patchId, String processState, String errorCode, String errorInfo, String url, String extraParams) {
        // extraParams is the last of seven strings here but fifth in collectGameBehaviour, so
        // argument order cannot be copied between these collect methods.
        command = new CollectGameDownloadCommand(eventType, patchId, processState, errorCode, errorInfo, url, extraParams);
        return this;
    }

    @Override
    public RTEvent collectGameStart(String eventId, String startUpType, String errorCode, String errorInfo, String url, String extraParams) {
        command = new CollectGameStartCommand(eventId, startUpType, errorCode, errorInfo, url, extraParams);
        return this;
    }

    @Override
    public RTEvent collectApplication(String eventId) {
        command = new CollectApplicationCommand(eventId);
        return this;
    }

    @Override
    public RTEvent collectEvent(String ep, String ed, String eb, String ppi, String eOne, String au) {
        // The six short-named strings reach CollectEventCommand in exactly the order they are
        // received.
        command = new CollectEventCommand(ep, ed, eb, ppi, eOne, au);
        return this;
    }

    @Override
    public RTEvent updatePatch() {
        command = new UpdatePatchCommand();
        return this;
    }

    @Override
    public RTEvent invite(String title, String content, String imagePath, String name, String secret, String url, String key, String wxFlag) {
        // Has the same eight-string signature as the first share overload but builds InviteCommand
        // instead of ShareCommand.
        command = new InviteCommand(title, content, imagePath, name, secret, url, key, wxFlag);
        return this;
    }

    @Override
    public RTEvent twitterLogin() {
        command = new TwitterLoginCommand();
        return this;
    }

    @Override
    public RTEvent twitterShare(String sharePath) {
        command = new TwitterShareCommand(sharePath);
        return this;
    }

    @Override
    public RTEvent fbShare(String text, String imgUrl, String httpUrl) {
        command = new FBShareCommand(text, imgUrl, httpUrl);
        return this;
    }

    @Override
    public RTEvent login(String uid, String pwd) {
        // The second login overload: a uid and password pair selects JPLoginCommand. The password
        // string is held inside the command object until a later builder replaces the field.
        command = new JPLoginCommand(uid, pwd);
        return this;
    }

    @Override
    public RTEvent bindLeadCode(String pwd, String confirmPwd) {
        // Both pwd and confirmPwd are forwarded. No comparison between them is made in this
        // method.
        command = new BindLeadCodeCommand(pwd, confirmPwd);
        return this;
    }

    @Override
    public RTEvent findLeadCode() {
        command = new FindLeadCodeCommand();
        return this;
    }

    @Override
    public RTEvent sendEmail(String type) {
        command = new SendEmailCommand(type);
        return this;
    }

    @Override
    public RTEvent checkObb(IObbCallback callback) {
        command = new CheckObbCommand(callback);
        return this;
    }

    @Override
    public RTEvent reportEventToGam(String status) {
        command = new ReportEventToGamCommand(status);
        return this;
    }

    @Override
    public RTEvent checkPermission(String[] permissions, IRequestPermissionCallback callback) {
        // The first of three checkPermission overloads sharing CheckPermissionCommand. This one
        // takes raw permission strings, the next takes a PermissionGuideEnum, and the third takes
        // a language plus extra permissions.
        command = new CheckPermissionCommand(permissions, callback);
        return this;
    }

    @Override
    public RTEvent checkPermission(PermissionGuideEnum permissionGuideEnum, IRequestPermissionCallback callback) {
        command = new CheckPermissionCommand(permissionGuideEnum, callback);
        return this;
    }

    @Override
    public RTEvent checkPermission(String language, String[] otherPermissions, IRequestPermissionCallback callback) {
        // This constructor receives the callback first, ahead of language and otherPermissions,
        // which is the reverse of this method's parameter order.
        command = new CheckPermissionCommand(callback, language, otherPermissions);
        return this;
    }

    @Override
    public RTEvent registerBattery() {
        command = new RegisterBatteryCommand();
        return this;
    }

    @Override
    public RTEvent trackLevelEvent(String level) {
        command = new TrackLevelEventCommand(level);
        return this;
    }

    @Override
    public RTEvent trackPurchaseEvent(String money, Object contentType, Object contentId, Object currency) {
        // money is a String, while contentType, contentId and currency are typed Object, so values
        // of any type, including null, pass through to the command.
        command = new TrackPurchaseEventCommand(money, contentType, contentId, currency);
        return this;
    }

    @Override
    public RTEvent trackCompleteRegistration() {
        command = new TrackCompleteRegistrationCommand();
        return this;
    }

    @Override
    public RTEvent trackUpdate(String contentId) {
        command = new TrackUpdateCommand(contentId);
        return this;
    }

    @Override
    public RTEvent trackSelfDefine(String eventName) {
        command = new TrackSelfDefineCommand(eventName);
        return this;
    }

    @Override
    public RTEvent trackUpdateServerUninstallToken(String token) {
        command = new TrackUpdateServerUninstallTokenCommand(token);
        return this;
    }

    @Override
    public String getUnigueId() {
        // Runs immediately, like getResources, and returns the command's String. The shared field
        // keeps whatever was prepared before this call.
        return new GetUnigueIdCommand().exec();
    }

    @Override
    public RTEvent trackLoginEvent() {
        command = new TrackLoginEventCommand();
        return this;
    }

    @Override
    public RTEvent fbLevelEvent(String level) {
        command = new FBLevelEventCommand(level);
        return this;
    }

    @Override
    public RTEvent fbPurchaseEvent(String priceStr) {
        // The price arrives as a string and is not parsed here.
        command = new FBPurchaseEventCommand(priceStr);
        return this;
    }

    @Override
    public RTEvent doPartyRegister(String signInId) {
        command = new DoRegisterCommand(signInId);
        return this;
    }

    @Override
    public RTEvent doPartyBuy(String itemName, String itemPrice, String currency) {
        // itemName, itemPrice and currency are all strings passed in order. The price is not
        // converted to a number.
        command = new DoBuyCommand(itemName, itemPrice, currency);
        return this;
    }

    @Override
    public RTEvent doPartyCustomEvent(String key, String value) {
        // doPartyCustomEvent and doPartyCustomParam share the same key and value signature and
        // differ only in the command class they build.
        command = new DoCustomEventCommand(key, value);
        return this;
    }

    @Override
    public RTEvent doPartyCustomParam(String key, String value) {
        command = new DoCustomParamCommand(key, value);
        return this;
    }

    @Override
    public RTEvent doPartyDisableAdOptimize() {
        command = new DoDisableAdOptimizeCommand();
        return this;
    }

    @Override
    public RTEvent doPartyLevel(String levelId) {
        command = new DoLevelCommand(levelId);
        return this;
    }

    @Override
    public RTEvent doPartyLogin(String loginId) {
        command = new DoLoginCommand(loginId);
        return this;
    }

    @Override
    public RTEvent doPartySetGooglePlayAdId(String adId, boolean flag) {
        // The ad id string and the boolean flag travel together in one command.
        command = new DoSetGooglePlayAdIdCommand(adId, flag);
        return this;
    }

    @Override
    public void startRecRecord(String path, String env) {
        // From here through getRecUploadProgress, no method uses the command field. Each call goes
        // straight to a static RecCommand method, returning its String where one is declared, so
        // these can be called between a builder and its exec without losing the prepared command.
        RecCommand.startRecRecord(path, env);
    }

    @Override
    public void stopRecRecord() {
        RecCommand.stopRecRecord();
    }

    @Override
    public String getRecRecordState() {
        // The recording state comes back from RecCommand as a String, with no conversion in this
        // class.
        return RecCommand.getRecRecordState();
    }

    @Override
    public String getRecLastVideoDuration() {
        return RecCommand.getRecLastVideoDuration();
    }

    @Override
    public String getRecLastVideoFileSize() {
        return RecCommand.getRecLastVideoFileSize();
    }

    @Override
    public void cancelRecUpload(String handle) {
        // The handle string is passed unchanged. getRecUploadProgress below takes a handle of the
        // same type.
        RecCommand.cancelRecUpload(handle);
    }

    @Override
    public void uploadRecRecord(String uploadUrl, String nativePath) {
        RecCommand.uploadRecRecord(uploadUrl, nativePath);
    }

    @Override
    public String getRecUploadProgress(String handle) {
        return RecCommand.getRecUploadProgress(handle);
    }

    @Override
    public RTEvent gameLoginInfo(String info) {
        command = new GameLoginInfoCommand(info);
        return this;
    }

    @Override
    public RTEvent gameUpdate(String updateUrl) {
        command = new GameUpdateCommand(updateUrl);
        return this;
    }

    @Override
    public RTEvent krShare(String text, String image, String url) {
        // text, image and url are forwarded in that order. The method has the same three-string
        // shape as fbShare above.
        command = new KrShareCommand(text, image, url);
        return this;
    }

    @Override
    public RTEvent sendToClipboard(String content) {
        command = new SendToClipboardCommand(content);
        return this;
    }

    @Override
    public RTEvent sendGoodsInfo(String goodsList) {
        command = new SendGoodsInfoCommand(goodsList);
        return this;
    }

    @Override
    public RTEvent inviteEvent(String type, String params) {
        command = new InviteEventCommand(type, params);
        return this;
    }

    @Override
    public RTEvent krFbEvent(String eventName, String price) {
        command = new KrFbEventCommand(eventName, price);
        return this;
    }

    @Override
    public RTEvent krKakaoInvite(String uuid) {
        // The uuid string is passed through without any format check.
        command = new KrKakaoInviteCommand(uuid);
        return this;
    }

    @Override
    public RTEvent sendKakaoGameMsg(String playerId) {
        command = new SendKakaoGameMsgCommand(playerId);
        return this;
    }

    @Override
    public RTEvent krDaq(String name, String value) {
        command = new KrDaqCommand(name, value);
        return this;
    }

    @Override
    public RTEvent cancelQuit() {
        // Builds CancelQuit, a class without the Command suffix. Like quitApp below, it takes no
        // arguments.
        command = new CancelQuit();
        return this;
    }

    @Override
    public RTEvent quitApp() {
        command = new QuitAppCommand();
        return this;
    }

    @Override
    public RTEvent requestKakaoInviteFriendsList() {
        command = new RequestKakaoInviteFriendsListCommand();
        return this;
    }

    @Override
    public RTEvent requestKakaoGameFriendslist() {
        command = new RequestKakaoGameFriendslistCommand();
        return this;
    }

    @Override
    public RTEvent krShowAllowMessageSettingView() {
        command = new KrShowAllowMessageSettingViewCommand();
        return this;
    }

    @Override
    public RTEvent goEvaluate() {
        command = new GoEvaluateCommand();
        return this;
    }

    @Override
    public RTEvent kakaoPlayerId() {
        command = new KakaoPlayerIdCommand();
        return this;
    }

    @Override
    public RTEvent kakaoLoggedIn() {
        command = new KakaoLoggedInCommand();
        return this;
    }

    @Override
    public RTEvent openPicker(JSONObject options, ICommonCallBack callBack) {
        // The options arrive as a fastjson JSONObject and go to the command with the callback. No
        // key is read from the options in this method.
        command = new OpenPickCommand(options, callBack);
        return this;
    }

    @Override
    public RTEvent openMultiPicker(String maxCount, String quality, boolean camera, String value, ICommonCallBack callback) {
        // maxCount and quality are strings rather than numbers, and camera is a boolean. All five
        // arguments reach the command in the order received.
        command = new OpenMultiPickerCommand(maxCount, quality, camera, value, callback);
        return this;
    }

    @Override
    public RTEvent statisticsDownload(DownloadInfo info) {
        // Each of the four statistics builders wraps a single typed info object rather than loose
        // strings, and each still needs exec to run.
        command = new StatisticsDownloadCommand(info);
        return this;
    }

    @Override
    public RTEvent statisticsLogin(LoginInfo info) {
        command = new StatisticsLoginCommand(info);
        return this;
    }

    @Override
    public RTEvent statisticsRegister(RegisterInfo info) {
        command = new StatisticsRegisterCommand(info);
        return this;
    }

    @Override
    public RTEvent statisticsTransaction(TransactionInfo info) {
        command = new StatisticsTransactionCommand(info);
        return this;
    }

    @Override
    public void checkDomain(String json) {
        // Runs at once through a static NetworkCommand method and returns nothing. The prepared
        // command field is left unchanged.
        NetworkCommand.checkDomain(json);
    }

    @Override
    public RTEvent setLanguage(String language) {
        command = new SetLanguageCommand(language);
        return this;
    }

    @Override
    public RTEvent takeAward(String taskId) {
        // takeAward and getAward both take a taskId string but build different command classes, so
        // the method chosen decides the command.
        command = new TakeAwardCommand(taskId);
        return this;
    }

    @Override
    public void getAwardOfflineRoleList() {
        // A static call with no arguments and no return value. It runs immediately, unlike the
        // builders on either side of it.
        AwardCommand.getAwardOfflineRoleList();
    }

    @Override
    public RTEvent sendBindPhoneNum(String param) {
        // Four phone-binding builders start here. Each prepares a separate command, three of them
        // with a param string and sendUnbindPhoneCode with none, so every step needs its own exec
        // call.
        command = new SendBindPhoneNumCommand(param);
        return this;
    }

    @Override
    public RTEvent bindVerificationCode(String param) {
        command = new BindVerificationCodeCommand(param);
        return this;
    }

    @Override
    public RTEvent sendUnbindPhoneCode() {
        command = new SendUnbindPhoneCodeCommand();
        return this;
    }

    @Override
    public RTEvent unBindVerificationCode(String param) {
        command = new UnBindVerificationCodeCommand(param);
        return this;
    }

    @Override
    public boolean hasSelfPermissions(String[] permissionName) {
        // Returns the boolean from an immediately executed command. The array of names is
        // forwarded as received and the shared field is not touched.
        return new HasSelfPermissionsCommand(permissionName).exec();
    }

    @Override
    public RTEvent updateFblogin() {
        command = new UpdateFbloginCommand();
        return this;
    }

    @Override
    public RTEvent tryChange() {
        command = new TryChangeCommand();
        return this;
    }

    @Override
    public RTEvent fbColAccountRegister(FBInfo info) {
        // This builder and the next two take the same FBInfo type and differ only in the command
        // class they build.
        command = new FBColAccountRegisterCommand(info);
        return this;
    }

    @Override
    public RTEvent fbColLevel(FBInfo info) {
        command = new FBColLevelCommand(info);
        return this;
    }

    @Override
    public RTEvent fbColRecharge(FBInfo info) {
        command = new FBColRechargeCommand(info);
        return this;
    }

    @Override
    public RTEvent updateToken(String token) {
        // The token string goes into a new command that, like any builder's, replaces whatever was
        // pending until exec runs it.
        command = new UpdateTokenCommand(token);
        return this;
    }

    @Override
    public RTEvent openCafeForum() {
        command = new OpenCafeForumCommand();
        return this;
    }

    @Override
    public RTEvent naverBind() {
        command = new NaverBindCommand();
        return this;
    }

    @Override
    public RTEvent naverPostArticle(String imagePath) {
        command = new NaverPostArticleCommand(imagePath);
        return this;
    }

    @Override
    public RTEvent queryNaverBindStatus() {
        command = new QueryNaverBindStatusCommand();
        return this;
    }

    @Override
    public RTEvent sdkTryChange(TryChangeInfo info) {
        // This is the last builder. It wraps a TryChangeInfo object, while tryChange above takes
        // no arguments, and both still require exec afterwards.
        command = new SdkTryChangeCommand(info);
        return this;
    }
}
