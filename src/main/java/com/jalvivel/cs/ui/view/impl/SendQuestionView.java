/*
 * A customer-service form page where the user picks a question type and subtype, fills in server,
 * role, title, description, phone and QQ, attaches up to four JPEG or PNG images, and submits
 * everything through the presenter. Each text field is edited on a separate page opened with
 * addViewForResult, and its result comes back through onViewResult keyed by the TYPE_ constants.
 * That result is written both to a TextView and to the shared mQuestionData, which refresh() uses
 * to redraw the text fields on resume and after list selections. The presenter answers through the
 * IQuestionView callbacks for the server and role lists, hot questions and submission, and these
 * callbacks close the progress dialog opened before each request. Picked images arrive as an
 * ImageListEvent over EventBus, which is registered on attach and unregistered on detach.
 */
package com.jalvivel.cs.ui.view.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivel.cs.listener.ItemClickListener;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.model.entity.HotQuestionBean;
import com.jalvivel.cs.model.entity.QuestionData;
import com.jalvivel.cs.model.entity.RoleEntity;
import com.jalvivel.cs.model.event.ImageListEvent;
import com.jalvivel.cs.presenter.ICustomerServicePresenter;
import com.jalvivel.cs.presenter.impl.CustomerServicePresenterImpl;
import com.jalvivel.cs.ui.activity.CSHotQuestionWebViewActivity;
import com.jalvivel.cs.ui.adapter.HotQuestionRVAdapter;
import com.jalvivel.cs.ui.adapter.ShowImageAdapter;
import com.jalvivel.cs.ui.decoration.DividerItemDecoration;
import com.jalvivel.cs.ui.view.IQuestionView;
import com.jalvivel.cs.utils.CSUtility;
import com.jalvivel.cs.utils.Sdk_Cs_DialogUtil;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.event.NormalEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.LocalInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Acts as the form page, as the click handler for every tappable row, and as the view the
 * presenter reports back to.
 */
public class SendQuestionView extends BaseActivityPage implements View.OnClickListener, IQuestionView {

    @Override
    public void onAttach(ViewGroup viewGroup) {
        // The isRegistered check keeps a second attach from registering again, which EventBus
        // rejects with an exception.
        super.onAttach(viewGroup);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private static final String TAG = "SendQuestionView";


    /**在onCreateView中修改activity本地语言,active才是对应语言的activity*/
    @Override
    public void onCreateView(View parent) {
        // With no locale from CSConfig, the activity keeps its current configuration; otherwise
        // both the picker's LocalInstance and the activity configuration take the CSConfig locale.
        super.onCreateView(parent);
        //当从主界面传入的locale不为null时，才修改下locale
        if (CSConfig.getInstance().getLocale() != null) {
            LocalInstance.INSTANCE.locale = CSConfig.getInstance().getLocale();
            CSUtility.updateConfiguration(activity);
        }
    }

    /**服务器名 角色名 问题标题 问题描述 手机号 qq号 对应 1 2 3 4 5 6*/
    private final int TYPE_SERVER_NAME = 1;
    private final int TYPE_ROLE_NAME = 2;
    private final int TYPE_TITLE = 3;
    private final int TYPE_DESC = 4;
    private final int TYPE_PHONE = 5;
    private final int TYPE_QQ = 6;

    /**
     * Index into mParentQuestionType; showRealNameConfirmFail reads that array at this index
     * directly, so the loaded array must hold at least ten items when that path runs.
     */
    private static final int REAL_NAME_CONFIRM_INDEX = 9;

    /**
     * Another parent-type index; showTypedDialog shows the ID upload hint for it just as it does
     * for REAL_NAME_CONFIRM_INDEX.
     */
    private static final int PREVENT_ADDICTION = 10;
    private TextView mInputPhoneTv;
    private View mInputPhoneView;
    private ImageView mInputServerNameIv;
    private ImageView mInputRoleNameIv;
    private ImageView mInputServerDownIv;
    private ImageView mInputRoleNameDownIv;
    /**
     * Filled by requestServerAndRoleSuccess. updateRoleData looks up the entity at the position
     * picked in either the server dialog or the role dialog, so the three lists must stay
     * parallel, with entry i of each describing the same role.
     */
    private ArrayList<RoleEntity> roleEntities;
    private ArrayList<String> roleNames;
    private ArrayList<String> serverNames;
    private TextView mSendIdHintTv;
    private View mHotQuestionMoreView;
    private TextView mInputQQTv;
    private View mInputQQView;


    /**
     * Loads the overseas or domestic parent-type array from resources by name and builds the
     * presenter and an empty QuestionData before any view is bound.
     */
    public SendQuestionView(Context context, PageManager pageManager, BJMGFActivity activity) {
        super(ReflectResourcer.getLayoutId(activity, "ft_cs_sdk_send_question"), context, pageManager, activity, false);
        if (CSConfig.getInstance().isOversea()) {
            mParentQuestionType = context.getResources().getStringArray(ReflectResourcer.getArrayId(context, "ft_cs_sdk_question_type_oversea"));
        }else {
            mParentQuestionType = context.getResources().getStringArray(ReflectResourcer.getArrayId(context, "ft_cs_sdk_question_type"));
        }

        iCustomerServicePresenter = new CustomerServicePresenterImpl(context,this);
        mQuestionData = QuestionData.newInstance(context);
    }

    private View mSelectAreaView;
    private TextView mSelectAreaTextView;
    private RecyclerView mHotQuestionRv;
    private HotQuestionRVAdapter mHotQuestionRVAdapter;
    private View mHotQuestionTitle;
    private View mHotQuestionDivider;
    private View mHotQuestionRVContainer;
    private View mContactMethodView;

    /**
     * Starts empty and is replaced in the constructor; showTypedDialog and refresh read it by
     * index.
     */
    private String[] mParentQuestionType = new String[]{};
    private Button mSubmitView = null;

    private View mServerView;

    private QuestionData mQuestionData;

    private TextView mServerTextView;
    private TextView mRoleNameTextView;
    private TextView mQuestionTitleTextView;
    private TextView mQuestionDetailTextView;
    private TextView mSubQuestionTypeTextView;

    private View mQuestionTitleView;
    private View mQuestionDetailView;

    private TextView mQuestionParentTextView;

    private View mQuestionParentTypeView;
    private View mQuestionSubTypeView;
    private ICustomerServicePresenter iCustomerServicePresenter = null;

    private RecyclerView mShowPictureRecyclerView;
    private ShowImageAdapter showPictureAdapter;
    private View mAddImageView;
    /**
     * The one list of picked images. The same reference is handed to ShowImageAdapter and
     * ImageViewPager, and to mQuestionData.imageUris on submit, and showSuccess clears it in
     * place.
     */
    private List<Uri> uris = new ArrayList<>();
    private View mRoleNameView;
    private TextView mImageSelectCountTv;
    private String mMostSelectPicture;
    private View mShowLatestRoleInfoHint;
    /**
     * Stays empty until requestHotQuestionSuccess supplies the "more" link.
     */
    private String mHotQuestionMoreUrl = "";
    /**
     * -1 means no area chosen yet, so the first pick always differs from it and triggers a reload.
     */
    private int mCurrentAreaType = -1;



    @Override
    public void setView() {
        // Order matters here: initView must run before every later step, because each of them
        // touches the views it looks up.
        Log.i("Change_Language", "sendquestion view local=" + activity.getResources().getConfiguration().locale);

        initView();

        // Default server and role values are set before checkToRequestRoleInfo, which may later
        // overwrite them with the first fetched role.
        setDefaultRoleServer();

        configShowPictureRecyclerView();

        setSelectedImageCount(0);

        checkToRequestRoleInfo();

        // Page id 1 opens the form with the real-name question type already chosen.
        if (CSConfig.getInstance().getPageId() == 1){
            showRealNameConfirmFail();
        }

        //是否显示热门问题列表
        if (CSConfig.getInstance().isShowHotQuestion() && !CSConfig.getInstance().isOversea()) {
            // The section is shown before the request so it is visible while loading;
            // requestHotQuestionFail hides it again.
            setHotQuestionVisibility(true);
            iCustomerServicePresenter.requestHotQuestion();
            Sdk_Cs_DialogUtil.showProgressDialog(context);
        }else {
            setHotQuestionVisibility(false);
        }
        //隐藏海外版多余的选项
        if (CSConfig.getInstance().isOversea()) {
            mContactMethodView.setVisibility(View.GONE);
            mInputServerDownIv.setVisibility(View.INVISIBLE);
            mInputRoleNameDownIv.setVisibility(View.INVISIBLE);
            mShowLatestRoleInfoHint.setVisibility(View.GONE);
        }else {
            // Domestic builds never show the area picker.
            mSelectAreaView.setVisibility(View.GONE);
        }
        // Clicking the area picker only reloads the server and role lists, and
        // checkToRequestRoleInfo skips that load when both names are already known, so the picker
        // is hidden in that case.
        if (!TextUtils.isEmpty(CSConfig.getInstance().getRoleName()) &&
                !TextUtils.isEmpty(CSConfig.getInstance().getServerName())){
            mSelectAreaView.setVisibility(View.GONE);
        }
        //当语言是繁体是隐藏选区按钮
        if ("tw".equals(AppInfoData.getLanguage())) {
            mSelectAreaView.setVisibility(View.GONE);
        }

        LogProxy.i(TAG, mAddImageView.getVisibility() +" currentstate");

    }

    /**
     * Finds each view by its resource name and makes this page the click listener; onClick then
     * tells rows apart by object identity, so every field used there must be assigned here.
     */
    private void initView() {
        mSubmitView = (Button) getView("ft_cs_sdk_send_file");
        //输入服务器名称 角色名称 反馈标题 反馈描述
        mServerTextView = (TextView) getView("ft_cs_sdk_inputservice");
        mRoleNameTextView = (TextView) getView("ft_cs_sdk_inputname");
        mQuestionTitleTextView = (TextView) getView("ft_cs_sdk_inputtitle");
        mQuestionDetailTextView = (TextView) getView("ft_cs_sdk_inputquestion");
        //父类问题类型 子类问题类型
        mQuestionParentTextView = (TextView) getView("ft_cs_sdk_changetype");
        mSubQuestionTypeTextView = (TextView) getView("ft_cs_sdk_none");
        //已选择的图片数量
        mImageSelectCountTv = (TextView) getView("ft_cs_sdk_image_count");

        //输入服务器名 输入角色名 输入反馈标题 输入反馈描述的栏目
        mServerView = getView("ft_cs_sdk_selectservice");
        mRoleNameView = getView("ft_cs_sdk_playername");
        mQuestionTitleView = getView("ft_cs_sdk_question_title");
        mQuestionDetailView = getView("ft_cs_sdk_question_detail");

        //父类问题类型选择器 子类问题类型选择器
        mQuestionParentTypeView = getView("ft_cs_sdk_idfilechanged");
        mQuestionSubTypeView = getView("ft_cs_sdk_selectpettwo");

        mShowPictureRecyclerView = (RecyclerView) getView("ft_cs_sdk_send_question_image_rv");
        mAddImageView = getView("ft_cs_sdk_send_question_add_image");
        mInputServerNameIv = (ImageView) getView("ft_cs_sdk_input_server_iv");
        mInputRoleNameIv = (ImageView) getView("ft_cs_sdk_input_role_name");

        mMostSelectPicture = getString("ft_cs_sdk_most_select_photo_number");

        mInputServerDownIv =  (ImageView)getView("ft_cs_sdk_input_server_down_iv");
        mInputRoleNameDownIv =  (ImageView)getView("ft_cs_sdk_input_role_name_down_iv");

        mShowLatestRoleInfoHint = getView("ft_cs_show_latest_role_info_by_default_rl");

        //手机号 qq号
        mInputPhoneView = getView("ft_cs_sdk_input_phone_rl");
        mInputPhoneTv = (TextView) getView("ft_cs_sdk_input_phone_hint");

        mInputQQView = getView("ft_cs_sdk_input_qq_rl");
        mInputQQTv = (TextView) getView("ft_cs_sdk_input_qq_hint");

        mSendIdHintTv = (TextView)getView("ft_cs_sdk_please_upload_id_hint_tv");

        //热门问题
        mHotQuestionRv = (RecyclerView)getView("ft_cs_sdk_hot_question_recyclerview");
        mHotQuestionMoreView = getView("ft_cs_sdk_hot_question_more");
        mHotQuestionTitle = getView("ft_cs_sdk_hot_question_title_rl");
        mHotQuestionDivider = getView("ft_cs_sdk_hot_question_divider");
        mHotQuestionRVContainer = getView("ft_cs_sdk_hot_question_rv_ll");
        //联系方式
        mContactMethodView = getView("ft_cs_sdk_contact_method_ll");

        //选区
        mSelectAreaView = getView("ft_cs_sdk_select_area");
        mSelectAreaTextView = (TextView) getView("ft_cs_sdk_input_area_tv");


        mInputRoleNameIv.setOnClickListener(this);
        mInputServerNameIv.setOnClickListener(this);
        mServerView.setOnClickListener(this);
        mRoleNameView.setOnClickListener(this);
        mQuestionTitleView.setOnClickListener(this);
        mQuestionDetailView.setOnClickListener(this);
        mQuestionParentTypeView.setOnClickListener(this);
        mQuestionSubTypeView.setOnClickListener(this);
        mSubmitView.setOnClickListener(this);
        mInputPhoneView.setOnClickListener(this);
        mInputQQView.setOnClickListener(this);
        mHotQuestionMoreView.setOnClickListener(this);

        // The ID upload hint starts hidden and is shown only for the real-name and anti-addiction
        // parent types.
        mSendIdHintTv.setVisibility(View.GONE);
        mSelectAreaView.setOnClickListener(this);

    }

    /**
     * Copies server and role IDs and names from CSConfig into mQuestionData and shows the names.
     * Empty values are allowed; submitQuestion later defaults an empty roleID to "" and an empty
     * serverID to "0".
     */
    private void setDefaultRoleServer() {
        mServerView.setVisibility(View.VISIBLE);
        mRoleNameView.setVisibility(View.VISIBLE);
        mQuestionData.serverID = CSConfig.getInstance().getServerId();
        mQuestionData.serverName = CSConfig.getInstance().getServerName();
        mQuestionData.roleID = CSConfig.getInstance().getRoleId();
        mQuestionData.roleName = CSConfig.getInstance().getRoleName();
        mServerTextView.setText(mQuestionData.serverName);
        mRoleNameTextView.setText(mQuestionData.roleName);
    }

    /**
     * Sets up the horizontal thumbnail strip over the shared uris list, the add button that opens
     * the picker, and tapping a thumbnail to open a full-size pager.
     */
    private void configShowPictureRecyclerView() {
        mShowPictureRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        showPictureAdapter = new ShowImageAdapter(uris);
        showPictureAdapter.setDataSetChangeListener(new ShowImageAdapter.DataSetChangeListener() {
            @Override
            public void onDataChanged(List<Uri> uris) {
                Log.i(TAG, "onDataChanged: uri size=" + uris.size());
                // This listener only re-shows the add button once the count drops below four, for
                // example after a removal; hiding it is done in onEventMainThread.
                if (uris.size() < 4) {
                    mAddImageView.setVisibility(View.VISIBLE);
                }
                setSelectedImageCount(uris.size());
            }
        });

        mShowPictureRecyclerView.setAdapter(showPictureAdapter);
        // A zero change duration stops the default item animator from crossfading a thumbnail when
        // it is rebound.
        mShowPictureRecyclerView.getItemAnimator().setChangeDuration(0);

        mAddImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker limit is what is left of four; with one image attached, up to three
                // more can be chosen.
                int selectable = 4 - uris.size();
                if (selectable <= 0) {
                    // At the limit, a toast shows the most-select message formatted with 4 and no
                    // picker opens.
                    ToastUtil.showMessage(context,
                            String.format(mMostSelectPicture, 4));
                }else {
                    // Opens the picker for JPEG and PNG only, capped at the remaining count, with
                    // request code 734. The second countable call is the one that takes effect.
                    Matisse.from(activity)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                            .theme(ReflectResourcer.getStyleId(activity,"Matisse_Dracula"))
                            .countable(false)
                            .maxSelectable(selectable)
                            .countable(true)
                            .imageEngine(new GlideEngine())
                            .forResult(734);
                }

            }
        });

        showPictureAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                ImageViewPager page;
                // The pager gets the same uris list and the tapped position, so it opens on that
                // image.
                page = new ImageViewPager<>(context,
                        manager, activity, uris, position);
                manager.addPage(page);
            }
        });
    }

    //如果当前用户已经登录了会直接使用登录的角色名和服务器名，不用请求
    private void checkToRequestRoleInfo(){

        // When CSConfig already names both a role and a server, those values stay fixed. The
        // drop-down arrows, edit icons and latest-role hint are hidden, and no list is fetched.
        if (!TextUtils.isEmpty(CSConfig.getInstance().getRoleName()) &&
                !TextUtils.isEmpty(CSConfig.getInstance().getServerName())){
            Log.i(TAG,"checkToRequestRoleInfo: already have user data don't request any more , return !");
            mInputServerDownIv.setVisibility(View.INVISIBLE);
            mInputRoleNameDownIv.setVisibility(View.INVISIBLE);
            mInputRoleNameIv.setVisibility(View.INVISIBLE);
            mInputServerNameIv.setVisibility(View.INVISIBLE);
            mShowLatestRoleInfoHint.setVisibility(View.GONE);
            return;
        }

        // Without a domain for fetching servers and roles there is no list to offer, so only the
        // arrows are hidden and the fields stay open to manual input.
        if (TextUtils.isEmpty(CSConfig.getInstance().getRequestGameServerAndRoleDomain())) {
            Log.i(TAG, "checkToRequestRoleInfo: ServerAndRoleDomain is null ,not hwy's game , reurn !");
            mInputServerDownIv.setVisibility(View.INVISIBLE);
            mInputRoleNameDownIv.setVisibility(View.INVISIBLE);
            return;
        }

        mInputServerDownIv.setVisibility(View.VISIBLE);
        mInputRoleNameDownIv.setVisibility(View.VISIBLE);

        LogProxy.i(TAG,mAddImageView.getVisibility() +" currentstate");
        LogProxy.i(TAG,mAddImageView.getWidth() + "" + mAddImageView.getHeight());
        //如果已经有了数据则不做网络请求，否则做请求
        if (roleEntities == null || roleEntities.size() ==0){
            iCustomerServicePresenter.requestGameServerAndRole(mQuestionData);
            Sdk_Cs_DialogUtil.showProgressDialog(context);
        }
    }


    /**
     * Fills the count label with both values as strings; selected 2 shows the format filled with
     * "2" and "4".
     */
    private void setSelectedImageCount(int selected) {
        String selectedImageStr = context.getString(ReflectResourcer.getStringId(context,"ft_cs_sdk_image_count"));
        String format = String.format(selectedImageStr, String.valueOf(selected), String.valueOf(4));
        Log.i(TAG, "setSelectedImageCount: " + selectedImageStr + ",format=" + format);
        mImageSelectCountTv.setText(format == null? "null" : format);
    }

    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view to a field set in initView.
        if (view == mQuestionParentTypeView) {
            showTypedDialog();
        } else if (view == mQuestionSubTypeView) {
            // The subtype list depends on the chosen parent type, so nothing opens until a parent
            // type is shown.
            if (!Utility.stringIsEmpty(mQuestionParentTextView.getText().toString())) {
                showSubTypedDialog();
            }
        } else if (view == mQuestionDetailView) {
            EditQuestionDescView ev = new EditQuestionDescView(this.context, manager, activity);
            Bundle b = new Bundle();
            b.putString("edit",mQuestionDetailTextView.getText().toString());
            // The description editor gets the current text under "edit", and its result comes back
            // to onViewResult tagged TYPE_DESC.
            manager.addViewForResult(this, ev, TYPE_DESC, b);
        } else if (view == mSubmitView) {
            // isFastDoubleClick drops rapid repeat taps so one tap does not send two submissions.
            if (!Utility.isFastDoubleClick()) {
                submitQuestion();
            }
        }else if (view == mInputRoleNameIv){
            inputRoleName();
        }else if (view == mInputServerNameIv){
            inputServerName();
        }else if (view == mServerView){
            //没有服务器名且没有加载到服务器列表时手动输入，否则弹出选择列表
            if (TextUtils.isEmpty(CSConfig.getInstance().getServerName()) &&
                    ( serverNames ==null || serverNames.size() ==0)) {
                inputServerName();
            }else {
                // When CSConfig has a server name, showServerNameDialog returns at once, so
                // tapping the row changes nothing and the name stays fixed.
                showServerNameDialog();
            }

        }else if (view == mRoleNameView){
            // Same rule as the server row: type by hand only when there is neither a CSConfig name
            // nor a fetched list.
            if (TextUtils.isEmpty(CSConfig.getInstance().getRoleName()) &&
                    (roleNames == null || roleNames.size() ==0)){
                inputRoleName();
            }else {
                showRoleNameDialog();
            }
        }else if (view == mQuestionTitleView) {
            String title = Utility.getString("ft_cs_sdk_questiontitle", context);
            String desc = Utility.getString("ft_cs_sdk_inputquestiontitle", context);
            String edit = mQuestionTitleTextView.getText().toString();
            // EditQuestionTitleView is held as an EditQuestionView so it can go through the shared
            // openEditQuestionView path.
            EditQuestionView ev = new EditQuestionTitleView(this.context, manager, activity);
            openEditQuestionView(TYPE_TITLE, title, desc, edit, ev);
        }else if (view == mInputPhoneView){
            EditQuestionView ev = new EditQuestionPhoneView(this.context, manager, activity);
            int type = TYPE_PHONE;
            String title = Utility.getString("ft_cs_sdk_contact_phone", context);
            String desc = Utility.getString("ft_cs_sdk_contact_phone_hint", context);
            String edit = mInputPhoneTv.getText().toString();
            openEditQuestionView(type, title, desc, edit, ev);
        }else if (view == mInputQQView){
            EditQuestionView ev = new EditQuestionQQView(this.context, manager, activity);
            int type = TYPE_QQ;
            String title = Utility.getString("ft_cs_sdk_contact_QQ", context);
            String desc = Utility.getString("ft_cs_sdk_contact_QQ_hint", context);
            String edit = mInputQQTv.getText().toString();
            openEditQuestionView(type, title, desc, edit, ev);
        }else if  (view == mHotQuestionMoreView){
            Log.i(TAG, "hot question more url: " + mHotQuestionMoreUrl);
            // Before hot questions have loaded, this URL is still the empty string.
            CSHotQuestionWebViewActivity.startActivity(context,mHotQuestionMoreUrl);
        }else if (view == mSelectAreaView){
            showSelectAreaDialog();
        }

    }

    /**
     * Opens the role-name editor pre-filled with the shown name; onViewResult receives it as
     * TYPE_ROLE_NAME and resets roleID to "0".
     */
    private void inputRoleName() {
        int type = TYPE_ROLE_NAME;
        String title = Utility.getString("ft_cs_sdk_rolename", context);
        String desc = Utility.getString("ft_cs_sdk_inputrolename", context);
        String edit = mRoleNameTextView.getText().toString();
        EditQuestionView ev = new EditRoleNameView(this.context, manager, activity);
        openEditQuestionView(type, title, desc, edit, ev);
    }
    /**输入服务器名*/
    private void inputServerName() {
        int type = TYPE_SERVER_NAME;
        String title = Utility.getString("ft_cs_sdk_service", context);
        String desc = Utility.getString("ft_cs_sdk_inputservice", context);
        String edit = mServerTextView.getText().toString();
        // The server-name editor's result arrives as TYPE_SERVER_NAME, and onViewResult then
        // resets serverID to "0".
        EditQuestionView ev = new EditServerNameView(this.context, manager, activity);
        openEditQuestionView(type, title, desc, edit, ev);
    }

    /**
     * Packs the heading, hint and current text under the keys "title", "desc" and "edit". The type
     * becomes the sign passed back to onViewResult, which reads the edited text from mBundle under
     * "info".
     */
    private void openEditQuestionView(int type, String title, String desc, String edit, EditQuestionView ev) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        bundle.putString("edit", edit);
        manager.addViewForResult(this, ev, type, bundle);
    }

    /**
     * Checks the parent type, then the title, then the description, and stops at the first empty
     * one with its own toast. Server, role, phone and QQ are not required.
     */
    private void submitQuestion() {
        if (Utility.stringIsEmpty(mQuestionParentTextView.getText().toString())) {
            ToastUtil.showMessage(context, getString("ft_cs_sdk_selectquestiontype"));

        } else if (Utility.stringIsEmpty(mQuestionTitleTextView.getText().toString())) {
            ToastUtil.showMessage(context, getString("ft_cs_sdk_question_send_title_null"));

        } else if (Utility.stringIsEmpty(mQuestionDetailTextView.getText().toString())) {
            ToastUtil.showMessage(context, getString("ft_cs_sdk_question_send_content_null"));

        } else {
            // The progress dialog opened here is closed by showError, or by showSuccess after its
            // delay.
            Sdk_Cs_DialogUtil.showProgressDialog(context);
            // Values are read from the displayed TextViews, not from mQuestionData, so what the
            // user sees is what gets sent.
            mQuestionData.serverName = mServerTextView.getText().toString();
            mQuestionData.roleName = mRoleNameTextView.getText().toString();
            mQuestionData.title = mQuestionTitleTextView.getText().toString();
            mQuestionData.content = mQuestionDetailTextView.getText().toString();
            // An empty roleID is sent as "" and an empty serverID as "0".
            if (TextUtils.isEmpty(mQuestionData.roleID)){
                mQuestionData.roleID = "";
            }
            if (TextUtils.isEmpty(mQuestionData.serverID)) {
                mQuestionData.serverID = "0";
            }
            //点击提交按钮时给mQuestionData的uri赋值，提交时使用mQuestionData.uris
            mQuestionData.imageUris = uris;
            // The outcome arrives through showSuccess or showError.
            iCustomerServicePresenter.submitQuestion(context, mQuestionData);
        }
    }

    /**
     * Lists every parent type; picking one records its index and resets the subtype.
     */
    private void showTypedDialog() {
        new AlertDialog.Builder(context).setItems(mParentQuestionType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Indexes 9 and 10 show the ID upload hint; any other index hides it again.
                if (i==REAL_NAME_CONFIRM_INDEX || i == PREVENT_ADDICTION){
                    mSendIdHintTv.setVisibility(View.VISIBLE);
                }else {
                    mSendIdHintTv.setVisibility(View.GONE);
                }
                mQuestionData.setType(i);
                mQuestionParentTextView.setText(mParentQuestionType[i]);
                // A new parent type always starts at its first subtype; picking index 2 sets
                // subtype 0 with that list's first label.
                setSubType(0, getSubTypeString(i, 0));
            }
        }).create().show();
    }

    private void showSubTypedDialog() {
        // Subtypes come from QuestionData for the current typeIndex.
        String[] items = mQuestionData.getQuestionSubTypes(context, mQuestionData.typeIndex);
        // Overseas builds drop the last subtype of parent type 1; five items become four.
        if (mQuestionData.typeIndex == 1 && CSConfig.getInstance().isOversea()) {
            //海外版移除最后一个子类选项
            items = Arrays.copyOfRange(items, 0, items.length - 1);
        }
        // items may be reassigned above, and the anonymous listener can only capture an
        // effectively final variable, so a final copy is taken.
        String[] finalItems = items;
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int subIndex) {
                // The label is taken from the trimmed list, so its indexes match what was shown.
                setSubType(subIndex, finalItems[subIndex]);
            }
        }).create().show();
    }

    /**
     * Keeps the stored subtype and the shown label in step.
     */
    private void setSubType(int subIndex, String text) {
        mQuestionData.setSubType(subIndex, text);
        mSubQuestionTypeTextView.setText(text);
    }

    /**
     * Returns "" for an index outside the subtype list; subIndex 3 against three items gives "".
     */
    private String getSubTypeString(int typeIndex, int subIndex) {
        String[] items = mQuestionData.getQuestionSubTypes(context, typeIndex);
        return subIndex >= 0 && subIndex < items.length ? items[subIndex] : "";
    }

    private void showServerNameDialog(){

        // A server name from CSConfig is treated as fixed, so no picker is offered.
        if (!TextUtils.isEmpty(CSConfig.getInstance().getServerName())){
            Log.i(TAG, "showServerNameDialog: already have user data");
            return;
        }

        if (serverNames == null || serverNames.size() == 0){
            Log.i(TAG, "showServerNameDialog: user has no data");
            return;
        }

        String[] servers = new String[serverNames.size()];
        String[] servers1 = serverNames.toArray(servers);
        new AlertDialog.Builder(context).setItems(servers1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The position in the server list is used to look up roleEntities, which relies on
                // the lists being parallel; refresh then shows the new server and role together.
                updateRoleData(i);
                refresh();
            }
        }).create().show();
    }

    private void showRoleNameDialog(){

        // A role name from CSConfig is treated as fixed, so no picker is offered.
        if (!TextUtils.isEmpty(CSConfig.getInstance().getRoleName())){
            Log.i(TAG, "showRoleNameDialog: already have user data");
            return;
        }

        if (roleNames == null || roleNames.size() ==0){
            Log.i(TAG, "showRoleNameDialog: user has no data");
            return;
        }

        String[] roles = new String[roleNames.size()];
        String[] roles1 = roleNames.toArray(roles);
        new AlertDialog.Builder(context).setItems(roles1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Picking a role sets its server too, since both come from the same entity.
                updateRoleData(i);
                refresh();
            }
        }).create().show();
    }

    /**
     * Copies server and role IDs and names from roleEntities at index i, so i must be a valid
     * index into that list.
     */
    private void updateRoleData(int i) {
        RoleEntity roleEntity = roleEntities.get(i);
        mQuestionData.serverID = roleEntity.getServerId();
        mQuestionData.serverName = roleEntity.getServerName();
        mQuestionData.roleID = roleEntity.getRoleId();
        mQuestionData.roleName = roleEntity.getRoleName();
    }

    @Override
    public void onViewResult(int sign) {
        // The edit page leaves its text in mBundle under "info"; sign is the type given to
        // addViewForResult.
        String str = mBundle.getString("info");
        switch (sign) {
            case TYPE_SERVER_NAME:
                mServerTextView.setText(str);
                mQuestionData.serverName = str;
                // A typed server name replaces any ID that came from a list or CSConfig with "0".
                mQuestionData.serverID = "0";
                break;
            case TYPE_ROLE_NAME:
                mRoleNameTextView.setText(str);
                mQuestionData.roleName = str;
                // A typed role name likewise gets roleID "0".
                mQuestionData.roleID = "0";
                break;
            case TYPE_TITLE:
                mQuestionTitleTextView.setText(str);
                mQuestionData.title = str;
                break;
            case TYPE_DESC:
                mQuestionDetailTextView.setText(str);
                mQuestionData.content = str;
                break;
            case TYPE_PHONE:
                mInputPhoneTv.setText(str);
                mQuestionData.phone = str;
                break;
            case TYPE_QQ:
                mInputQQTv.setText(str);
                mQuestionData.qq = str;
                break;
            default:
                break;
        }
    }

    /**
     * Redraws every text field from mQuestionData, trimming title, server, role and content; an
     * empty or missing value clears its field.
     */
    private void refresh() {
        if (!Utility.stringIsEmpty(mQuestionData.title)) {
            mQuestionTitleTextView.setText(mQuestionData.title.trim());
        } else {
            mQuestionTitleTextView.setText("");
        }

        if (!Utility.stringIsEmpty(mQuestionData.serverName)) {
            mServerTextView.setText(mQuestionData.serverName.trim());
        } else {
            mServerTextView.setText("");
        }

        if (!Utility.stringIsEmpty(mQuestionData.roleName)) {
            mRoleNameTextView.setText(mQuestionData.roleName.trim());
        } else {
            mRoleNameTextView.setText("");
        }

        if (!Utility.stringIsEmpty(mQuestionData.content)) {
            mQuestionDetailTextView.setText(mQuestionData.content.trim());
        } else {
            mQuestionDetailTextView.setText("");
        }

        // A negative typeIndex means no parent type has been chosen.
        if (mQuestionData.typeIndex >= 0) {

            mQuestionParentTextView.setText(mParentQuestionType[mQuestionData.typeIndex]);

        } else {
            mQuestionParentTextView.setText("");
        }

        // The subtype label is rebuilt from the indexes, so it falls back to "" when subTypeIndex
        // is outside the current list.
        if (mQuestionData.typeIndex >= 0 && mQuestionData.subTypeIndex >= 0) {
            mSubQuestionTypeTextView.setText(getSubTypeString(mQuestionData.typeIndex, mQuestionData.subTypeIndex));
        } else {
            mSubQuestionTypeTextView.setText("");
        }
        // Phone and QQ are shown as stored, without trimming.
        if (!TextUtils.isEmpty(mQuestionData.phone)){
            mInputPhoneTv.setText(mQuestionData.phone);
        }else {
            mInputPhoneTv.setText("");
        }
        if (!TextUtils.isEmpty(mQuestionData.qq)){
            mInputQQTv.setText(mQuestionData.qq);
        }else {
            mInputQQTv.setText("");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from mQuestionData whenever the page comes back to the front, for example after
        // returning from an edit page.
        refresh();
    }

    @Override
    public void showError(String message, int errorCode) {
        Sdk_Cs_DialogUtil.dismissProgressDialog();
        // Codes above 500000 go to the SDK's shared error handler; 500001 goes there, while 500000
        // just shows the message as a toast.
        if (errorCode > 500000) {
            BaseSdkTools.getInstance().dealErrorCode(context, message, errorCode);
        } else {
            ToastUtil.showMessage(context, message);
        }
    }

    /**
     * Starts a new form but keeps the server and role, then waits one second before closing the
     * progress dialog and posting the event.
     */
    @Override
    public void showSuccess() {
        LogProxy.d(TAG, "showSuccess");
        ToastUtil.showMessage(context, getString("ft_cs_sdk_question_send_success"));
        //保留服务器和角色信息
        String serverName = mQuestionData.serverName;
        String serverId = mQuestionData.serverID;
        String roleName = mQuestionData.roleName;
        String roleId = mQuestionData.roleID;

        // A fresh QuestionData clears the title, description, contact fields and types; only the
        // four saved server and role values are copied back.
        mQuestionData = QuestionData.newInstance(context);
        mQuestionData.serverID = serverId;
        mQuestionData.serverName = serverName;
        mQuestionData.roleID = roleId;
        mQuestionData.roleName = roleName;
        setSelectedImageCount(0);
        // The list is cleared in place because the adapter and the next submission share this same
        // reference.
        if (uris.size() != 0) {
            uris.clear();
            showPictureAdapter.notifyDataSetChanged();
        }
        // With no images left, the add button must be shown again.
        mAddImageView.setVisibility(View.VISIBLE);

        refresh();

        // The progress dialog stays up during the delay, and then a NormalEvent named
        // "Go_To_My_Question_Event" is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Sdk_Cs_DialogUtil.dismissProgressDialog();
                EventBus.getDefault().post(new NormalEvent("Go_To_My_Question_Event"));

            }
        }, 1000);
    }

    @Override
    public void showUserVipInfo(Map<String, String> result) {
        // This page does not use VIP info; the callback only closes the dialog.
        dismissProgressDialog();
    }

    @Override
    public void requestServerAndRoleSuccess( ArrayList<RoleEntity> roleEntities, ArrayList<String> roleNames,ArrayList<String> serverNames){
        Sdk_Cs_DialogUtil.dismissProgressDialog();
        Log.i(TAG, "requestServerAndRoleSuccess: entites=" + roleEntities.size() +
                ",role size="+ roleNames.size() +
                ",server size=" + serverNames.size());
        // The lists are stored even when empty, which keeps onClick on manual entry unless
        // CSConfig supplies names.
        this.roleEntities = roleEntities;
        this.roleNames = roleNames;
        this.serverNames = serverNames;
        // With no roles, the arrows and latest-role hint are hidden and the current fields stay as
        // they are.
        if (roleEntities == null || roleEntities.size() == 0) {
            mInputServerDownIv.setVisibility(View.INVISIBLE);
            mInputRoleNameDownIv.setVisibility(View.INVISIBLE);
            mShowLatestRoleInfoHint.setVisibility(View.GONE);
            return;
        }
        mInputServerDownIv.setVisibility(View.VISIBLE);
        mInputRoleNameDownIv.setVisibility(View.VISIBLE);
        // The hint tells the user the fields now show the latest role by default.
        mShowLatestRoleInfoHint.setVisibility(View.VISIBLE);

        //将角色列表中第一个角色的数据置为输入框默认展示数据
        configFirstRoleInfo(roleEntities);
        // Overwrites whatever server and role were shown, including values typed by hand, and
        // redraws.
        refresh();
    }

    /**
     * Takes the entity at index 0, so it must only run on a non-empty list.
     */
    private void configFirstRoleInfo(ArrayList<RoleEntity> roleEntities) {
        RoleEntity roleEntity = roleEntities.get(0);
        mQuestionData.serverName = roleEntity.getServerName();
        mQuestionData.serverID = roleEntity.getServerId();
        mQuestionData.roleName = roleEntity.getRoleName();
        mQuestionData.roleID = roleEntity.getRoleId();
    }

    @Override
    public void requestServerAndRoleFail(String msg){
        Sdk_Cs_DialogUtil.dismissProgressDialog();
        LogProxy.d(TAG, "errormsg:" + msg);
        // On failure the arrows and hint are hidden; the fields keep their current values.
        mInputServerDownIv.setVisibility(View.INVISIBLE);
        mInputRoleNameDownIv.setVisibility(View.INVISIBLE);
        mShowLatestRoleInfoHint.setVisibility(View.GONE);
    }

    @Override
    public void requestHotQuestionSuccess(final HotQuestionBean hotQuestionBean){
        Log.i(TAG, "requestHotQuestionSuccess:more= " + hotQuestionBean.getMore() + ",name=" + hotQuestionBean.getName() + ",data size=" + hotQuestionBean.getData().size());
        Sdk_Cs_DialogUtil.dismissProgressDialog();
        // A response always makes the section visible, even after an earlier failure hid it.
        setHotQuestionVisibility(true);
        mHotQuestionMoreUrl = hotQuestionBean.getMore();
        // An empty list hides only the list container; the title and divider stay, so the "more"
        // link can still be used.
        if (hotQuestionBean.getData().size() == 0){
            mHotQuestionRVContainer.setVisibility(View.GONE);
        }else {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            mHotQuestionRv.setLayoutManager(linearLayoutManager);
            // A new layout manager, divider and adapter are attached on every successful response.
            mHotQuestionRv.addItemDecoration(dividerItemDecoration);
            mHotQuestionRVAdapter = new HotQuestionRVAdapter(hotQuestionBean.getData());
            mHotQuestionRv.setAdapter(mHotQuestionRVAdapter);
            mHotQuestionRVAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    // Opens the path of the tapped item from the same response that built the
                    // adapter.
                    String url = hotQuestionBean.getData().get(position).getPath();
                    Log.i(TAG, "to hot question url=" + url);
                    CSHotQuestionWebViewActivity.startActivity(context,url);
                }
            });
        }
    }

    @Override
    public void requestHotQuestionFail(String msg) {
        setHotQuestionVisibility(false);
        Sdk_Cs_DialogUtil.dismissProgressDialog();
    }

    /**
     * EventBus delivers this on the main thread, as its onEventMainThread name requests, so views
     * can be changed directly.
     */
    public void onEventMainThread(ImageListEvent event) {
        // A null list leaves the images and count untouched.
        if (event.getUris() == null) {
            Log.i(TAG, "onEventMainThread: user not select image , return");
            return;
        }
        // New images are appended to what is already attached; the picker cap keeps the total at
        // four or fewer.
        uris.addAll(event.getUris());
        setSelectedImageCount(uris.size());
        showPictureAdapter.notifyDataSetChanged();
        // At four or more the add button is hidden; two attached plus two picked gives four and
        // hides it.
        if (uris.size() >= 4) {
            Log.i(TAG, "mAddImageView is invisible");
            mAddImageView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach so that no events reach a detached page.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        LogProxy.i(TAG, "send question view detach");
    }

    /**预选实名认证问题类型并显示上传证件提示*/
    private void showRealNameConfirmFail() {
        // Has the same effect as picking index 9 in showTypedDialog: the type is stored, the label
        // shown, the first subtype set and the ID hint made visible.
        mQuestionData.setType(REAL_NAME_CONFIRM_INDEX);
        mQuestionParentTextView.setText(mParentQuestionType[REAL_NAME_CONFIRM_INDEX]);
        setSubType(0, getSubTypeString(REAL_NAME_CONFIRM_INDEX, 0));
        mSendIdHintTv.setVisibility(View.VISIBLE);

    }

    /**
     * The title, divider and list container are always shown or hidden together.
     */
    private void setHotQuestionVisibility(boolean visible){
        if (visible){
            mHotQuestionTitle.setVisibility(View.VISIBLE);
            mHotQuestionDivider.setVisibility(View.VISIBLE);
            mHotQuestionRVContainer.setVisibility(View.VISIBLE);
        }else {
            mHotQuestionTitle.setVisibility(View.GONE);
            mHotQuestionDivider.setVisibility(View.GONE);
            mHotQuestionRVContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the area choices from resources and reloads the server and role lists for a newly
     * picked area.
     */
    private void showSelectAreaDialog() {
        String[] areaType = context.getResources().getStringArray(ReflectResourcer.getArrayId(context, "ft_cs_sdk_question_select_area_type"));
        new AlertDialog.Builder(context).setItems(areaType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //如果与之前的类型选择不同才更新接口
                if (mCurrentAreaType != i) {
                    mCurrentAreaType = i;
                    // Index 0 maps to "NORTH_AMERICAN", and any other index to "SIN_AND_MALA" with
                    // the label from areaType[1], so the array is expected to hold two entries.
                    if (i == 0) {
                        mQuestionData.setArea("NORTH_AMERICAN");
                        mSelectAreaTextView.setText(areaType[0]);
                    } else {
                        mQuestionData.setArea("SIN_AND_MALA");
                        mSelectAreaTextView.setText(areaType[1]);
                    }
                    //更新服务区和角色数据
                    Sdk_Cs_DialogUtil.showProgressDialog(context);
                    // The area stored in mQuestionData goes with the request; on success the first
                    // role of that area replaces the shown server and role.
                    iCustomerServicePresenter.requestGameServerAndRole(mQuestionData);
                }

            }
        }).create().show();
    }
}
