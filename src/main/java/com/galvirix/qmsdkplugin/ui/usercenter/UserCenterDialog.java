/*
 * Shows the user center dialog. On creation it sets the layout and requests the current user's
 * info, then binds the rows and labels to the session held by UserMgr and gives each row its own
 * click listener. The user-info reply goes to a UserInfoResponseHandler that is given this dialog;
 * the avatar, phone and username views are package-visible, not private. Going back dismisses the
 * dialog and finishes the hosting UserCenterActivity.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.datalib.encrypt.forum.SearchRequest;
import com.galvirix.datalib.callback.CutManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.weight.CircleImageView;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.CloseableDialog;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.LruBitmapCache;
import com.galvirix.qmsdkplugin.util.PluginUtil;
import com.galvirix.qmsdkplugin.util.StringUtil;

public class UserCenterDialog extends CloseableDialog {
  private LinearLayout personalInfoLayout;
  private LinearLayout bindPhoneLayout;
  private LinearLayout updatePwLayout;
  private LinearLayout couponsLayout;
  private LinearLayout rechargeLayout;
  private TextView bindPhoneLabel;
  private TextView safeWarningView;
  private TextView bindStateView;
    CircleImageView avatarView;
    TextView phoneView;
  TextView usernameView;
  private TextView versionView;
  private TextView titleView;
  private ImageView closeButton;
  private ImageView phoneNextIcon;
  /**
   * Created only at the end of onCreate, so loadImage fails with a null loader if it runs earlier.
   */
  private ImageLoader imageLoader;

  public UserCenterDialog(Context context) {
    super(context, R.style.progress_dialog);
  }

  @Override
  protected void initCloseButton() {
    super.initCloseButton();
    // The application context is used for the version text and its long-click listener, while
    // this.context is used for resources.
    Context context = this.context.getApplicationContext();
    closeButton = (ImageView) this.findViewById(R.id.qm_btn_close);
    closeButton.setOnClickListener(new CloseClickListener(this));
    avatarView = (CircleImageView) this.findViewById(R.id.qm_civ_head);
    phoneView = (TextView) this.findViewById(R.id.qm_tv_phone);
    avatarView.setOnClickListener(new AvatarClickListener(this));
    usernameView = (TextView) this.findViewById(R.id.qm_tv_username);
    if (UserMgr.getInstance().getSession() != null) {
      // An empty nickname or the guest name is replaced by the id from PluginAPI.getUserInfo().
      if (!UserMgr.getInstance().getSession().getNickName().equals("") && !UserMgr.getInstance().getSession().getNickName().equals("游客")) {
        usernameView.setText(UserMgr.getInstance().getSession()
                .getNickName());
      } else {

        usernameView.setText(PluginAPI.getUserInfo().getQmId());
      }
            // With no phone in the session, the phone view keeps the text from its layout.
            if (!UserMgr.getInstance().getSession().getTele().isEmpty()) {
                phoneView.setText(UserMgr.getInstance().getSession().getTele());
            }
    }
    usernameView.setOnClickListener(new UsernameClickListener(this));
    phoneView.setOnClickListener(new PhoneClickListener(this));
    safeWarningView = (TextView) this.findViewById(R.id.qm_tv_safe_warnning);
    // The warning is shown only when the session has no phone; otherwise it keeps the visibility
    // set in the layout.
    if (UserMgr.getInstance().getSession().getTele().isEmpty()) {
      safeWarningView.setVisibility(View.VISIBLE);
    }
    safeWarningView.setOnClickListener(new SafeWarningClickListener(this));
    personalInfoLayout = (LinearLayout) this.findViewById(R.id.qm_ll_personal_info);
    personalInfoLayout.setOnClickListener(new PersonalInfoClickListener(this));
    bindPhoneLayout = (LinearLayout) this.findViewById(R.id.qm_ll_bind_phone);
    bindPhoneLabel = (TextView) this.findViewById(R.id.qm_tv_bind_phone_label);
    bindStateView = (TextView) this.findViewById(R.id.qm_tv_bind_state);
    phoneNextIcon = (ImageView) this.findViewById(R.id.qm_img_phone_next);
    if (UserMgr.getInstance().getSession() != null) {
      String phone = UserMgr.getInstance().getSession().getTele();
      // Without a phone, the row shows the unbound text in red and becomes clickable for binding;
      // with a phone it shows the number, changes the label and hides the arrow, and gets no
      // listener.
      if (TextUtils.isEmpty(phone)) {
        bindStateView.setText(this.context.getResources().getString(R.string.qm_unbind_phone));
        bindStateView.setTextColor(this.context.getResources().getColor(R.color.main_red));
        bindPhoneLayout.setOnClickListener(new BindPhoneRowClickListener(this));
      } else {
        bindStateView.setText(phone);
        bindPhoneLabel.setText("已绑定手机");
        if (phoneNextIcon != null)
          phoneNextIcon.setVisibility(View.GONE);
      }
    }
    updatePwLayout = (LinearLayout) this.findViewById(R.id.qm_ll_update_pw);
    updatePwLayout.setOnClickListener(new UpdatePasswordClickListener(this));
    couponsLayout = (LinearLayout) this.findViewById(R.id.qm_ll_coupons);
    couponsLayout.setOnClickListener(new CouponPageClickListener(this));
    rechargeLayout = (LinearLayout) this.findViewById(R.id.qm_ll_recharge_record);
    rechargeLayout.setOnClickListener(new RechargeClickListener(this));
    versionView = (TextView) this.findViewById(R.id.qm_tv_version);
    // The version view may be absent from the layout; when present it shows two PluginUtil values
    // as "first(second)" and gets a long-click listener.
    if (versionView != null) {
      String text = String.format("%s(%s)", PluginUtil.getStoragePath(context), PluginUtil.getPluginVersion(context));
      versionView.setText(text);
      versionView.setOnLongClickListener(new IdInfoLongClickListener(this, context));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qm_newdialog_usercenter);
    // The request runs before the views are bound and needs a non-null session, since getSession()
    // is dereferenced directly.
    updatePhone(UserMgr.getInstance().getSession().getQmId());
    // Must follow setContentView, because each findViewById in it needs the inflated layout.
    initCloseButton();
    imageLoader = new ImageLoader(CacheFolders.getRequestQueue(context), new LruBitmapCache());
  }

  @Override
  public void onBackPressed() {
    // The cast requires the dialog to be built with a UserCenterActivity context; any other
    // context throws ClassCastException.
    UserCenterActivity uc = (UserCenterActivity) context;
    dismiss();
    uc.finish();
  }

    /**
     * Sends a view-user request carrying the session id and the given id as qmid; the reply goes
     * to a UserInfoResponseHandler built around this dialog.
     */
    public void updatePhone(String mCOM_Name) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setSessionId(UserMgr.getInstance().getSession().getSId());
        searchRequest.setQmid(mCOM_Name);
        //执行加载
        CutManager.getInstance().viewUser(searchRequest, new UserInfoResponseHandler(this));
    }

  void loadImage(ImageView iv, String url, int def) {
    // An empty url only sets the default image and leaves the tag as it is.
    if (TextUtils.isEmpty(url)) {
      iv.setImageResource(def);
    } else {
      try {
        // Any earlier request kept in the tag is cancelled first; a tag of another type is caught
        // and ignored.
        if (iv.getTag() != null)
          ((ImageLoader.ImageContainer) iv.getTag()).cancelRequest();
      } catch (Exception localException) {
      }
      ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv, def, def);
      iv.setTag(imageLoader.get(StringUtil.addHttpPrefix(url), listener));
    }
  }
}
