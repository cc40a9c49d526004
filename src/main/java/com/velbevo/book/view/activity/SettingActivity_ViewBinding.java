/*
 * Looks up the views of the settings screen inside a view tree by resource id and stores each one,
 * cast to its expected widget type, into a field of SettingActivity. unbind later sets those
 * fields back to null. The one-argument constructor searches the activity's whole window, and the
 * two-argument constructor searches any given root view and does the actual work. Lookups go
 * through ButterKnife's Utils helper, so a missing id or a view of the wrong class stops
 * construction with an exception instead of leaving a field null. The target field is the only
 * state: it is set while bindings are live and cleared by unbind, which may succeed only once.
 */
package com.velbevo.book.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.book.R;
import com.velbevo.book.widget.button.SwitchButton;

/**
 * Implements ButterKnife's Unbinder, so the caller can hold this object under that interface and
 * release every binding through unbind.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is non-null from construction until unbind, and
   * unbind uses its null value to detect a second call.
   */
  private SettingActivity target;

  /**
   * Entry point for binding against the activity's own window rather than a chosen subtree.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the root of the whole window, so views inflated from the activity's
    // content layout are reachable from it. This must run after the content view is set; otherwise
    // the first required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs the binding for an explicit root. Source must contain every id listed below, because
   * none of the lookups is optional.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // Stored before any lookup so unbind knows which activity to clear. If a later lookup throws,
    // the constructor never returns, and the fields already assigned stay set on the activity.
    this.target = target;

    // Each findRequiredViewAsType call finds the view with that id under source. It throws
    // IllegalStateException naming the quoted field if the view is absent, and throws again if the
    // view cannot be cast to the class given last. The quoted string is used only in those
    // messages.
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    // headerLeftTv is bound as an ImageView while its neighbour headerTitleTv is a TextView, so
    // SettingActivity can only use ImageView methods on it.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.settingTvSkinName = Utils.findRequiredViewAsType(source, R.id.tv_skin_name, "field 'settingTvSkinName'", TextView.class);
    // Switch rows use the project's SwitchButton widget. A layout that puts any other view class
    // at this id fails the cast check when binding.
    target.settingSwitchYjms = Utils.findRequiredViewAsType(source, R.id.setting_switch_yjms, "field 'settingSwitchYjms'", SwitchButton.class);
    // Row containers are bound as LinearLayout fields separate from the switch inside them. This
    // gives the activity the container and, where one exists, its switch as two distinct fields.
    target.settingYycj = Utils.findRequiredViewAsType(source, R.id.setting_yycj, "field 'settingYycj'", LinearLayout.class);
    target.settingLineZthf = Utils.findRequiredViewAsType(source, R.id.setting_line_zthf, "field 'settingLineZthf'", TextView.class);
    target.settingZthf = Utils.findRequiredViewAsType(source, R.id.setting_zthf, "field 'settingZthf'", LinearLayout.class);
    // The field settingLineZtdx receives the LinearLayout with id setting_ztdx, not a TextView
    // like settingLineZthf two lines above. Code using it must treat it as a layout.
    target.settingLineZtdx = Utils.findRequiredViewAsType(source, R.id.setting_ztdx, "field 'settingLineZtdx'", LinearLayout.class);
    target.settingSwitchTsbf = Utils.findRequiredViewAsType(source, R.id.setting_switch_tsbf, "field 'settingSwitchTsbf'", SwitchButton.class);
    target.settingSwitchRmtj = Utils.findRequiredViewAsType(source, R.id.setting_switch_rmtj, "field 'settingSwitchRmtj'", SwitchButton.class);
    target.settingRmtj = Utils.findRequiredViewAsType(source, R.id.setting_rmtj, "field 'settingRmtj'", LinearLayout.class);
    target.settingJrtj = Utils.findRequiredViewAsType(source, R.id.setting_jrtj, "field 'settingJrtj'", LinearLayout.class);
    target.settingSwitchJrtj = Utils.findRequiredViewAsType(source, R.id.setting_switch_jrtj, "field 'settingSwitchJrtj'", SwitchButton.class);
    target.tvLineJrtj = Utils.findRequiredViewAsType(source, R.id.tv_line_jrtj, "field 'tvLineJrtj'", TextView.class);
    target.settingYjms = Utils.findRequiredViewAsType(source, R.id.setting_yjms, "field 'settingYjms'", LinearLayout.class);
    target.settingSwitchSllms = Utils.findRequiredViewAsType(source, R.id.setting_switch_sllms, "field 'settingSwitchSllms'", SwitchButton.class);
    target.settingSllms = Utils.findRequiredViewAsType(source, R.id.setting_sllms, "field 'settingSllms'", LinearLayout.class);
    target.settingSwitchLrmm = Utils.findRequiredViewAsType(source, R.id.setting_switch_lrmm, "field 'settingSwitchLrmm'", SwitchButton.class);
    target.settingSwitchSjdh = Utils.findRequiredViewAsType(source, R.id.setting_switch_sjdh, "field 'settingSwitchSjdh'", SwitchButton.class);
    target.settingLrms = Utils.findRequiredViewAsType(source, R.id.setting_lrms, "field 'settingLrms'", LinearLayout.class);
    target.settingSwitchJfzh = Utils.findRequiredViewAsType(source, R.id.setting_switch_jfzh, "field 'settingSwitchJfzh'", SwitchButton.class);
    target.settingJszh = Utils.findRequiredViewAsType(source, R.id.setting_jszh, "field 'settingJszh'", LinearLayout.class);
    // The settTv fields are TextViews that sit beside row containers such as settingZtqh on the
    // next line. Only the TextView type is checked, so any TextView subclass at that id also
    // binds.
    target.settTvZtqh = Utils.findRequiredViewAsType(source, R.id.sett_tv_ztqh, "field 'settTvZtqh'", TextView.class);
    target.settingZtqh = Utils.findRequiredViewAsType(source, R.id.setting_ztqh, "field 'settingZtqh'", LinearLayout.class);
    target.settTvMrfwq = Utils.findRequiredViewAsType(source, R.id.sett_tv_mrfwq, "field 'settTvMrfwq'", TextView.class);
    target.settingMrfwq = Utils.findRequiredViewAsType(source, R.id.setting_mrfwq, "field 'settingMrfwq'", LinearLayout.class);
    target.settingTbybf = Utils.findRequiredViewAsType(source, R.id.setting_tbybf, "field 'settingTbybf'", LinearLayout.class);
    target.settTvYdhc = Utils.findRequiredViewAsType(source, R.id.sett_tv_ydhc, "field 'settTvYdhc'", TextView.class);
    target.settingQcydhc = Utils.findRequiredViewAsType(source, R.id.setting_qcydhc, "field 'settingQcydhc'", LinearLayout.class);
    target.settTvTphc = Utils.findRequiredViewAsType(source, R.id.sett_tv_tphc, "field 'settTvTphc'", TextView.class);
    target.settingQctuhc = Utils.findRequiredViewAsType(source, R.id.setting_qctuhc, "field 'settingQctuhc'", LinearLayout.class);
    // Here the container is looked up before its TextView, the reverse of the two pairs above. The
    // order does not matter, since each lookup searches source independently.
    target.settingQctshc = Utils.findRequiredViewAsType(source, R.id.setting_qctshc, "field 'settingQctshc'", LinearLayout.class);
    target.settTvtshc = Utils.findRequiredViewAsType(source, R.id.sett_tv_tshc, "field 'settTvtshc'", TextView.class);
    target.settTvJzgx = Utils.findRequiredViewAsType(source, R.id.sett_tv_jzgx, "field 'settTvJzgx'", TextView.class);
    target.settingJcgx = Utils.findRequiredViewAsType(source, R.id.setting_jcgx, "field 'settingJcgx'", LinearLayout.class);
    // settingSwitchGbts is bound as an ImageView rather than a SwitchButton. Unlike the other
    // settingSwitch fields, it exposes only ImageView methods to SettingActivity.
    target.settingSwitchGbts = Utils.findRequiredViewAsType(source, R.id.setting_switch_gbts, "field 'settingSwitchGbts'", ImageView.class);
    target.settingSwitchBftx = Utils.findRequiredViewAsType(source, R.id.setting_switch_bftx, "field 'settingSwitchBftx'", SwitchButton.class);
    target.settingGbts = Utils.findRequiredViewAsType(source, R.id.setting_gbts, "field 'settingGbts'", LinearLayout.class);
    target.lineGbts = Utils.findRequiredViewAsType(source, R.id.line_gbts, "field 'lineGbts'", TextView.class);
    target.settingYssz = Utils.findRequiredViewAsType(source, R.id.setting_yssz, "field 'settingYssz'", LinearLayout.class);
    target.settingLinearPing = Utils.findRequiredViewAsType(source, R.id.setting_linear_ping, "field 'settingLinearPing'", LinearLayout.class);
    target.settingSwitchAuto = Utils.findRequiredViewAsType(source, R.id.setting_switch_auto, "field 'settingSwitchAuto'", SwitchButton.class);
    target.settingSwitchMark = Utils.findRequiredViewAsType(source, R.id.setting_switch_mark, "field 'settingSwitchMark'", SwitchButton.class);
    // setting_rsp and tv_rsp keep underscore field names. Their switch is settingSwitchRsp on the
    // next line, and viewLineRsp is bound last, at the end of the constructor.
    target.setting_rsp = Utils.findRequiredViewAsType(source, R.id.setting_rsp, "field 'setting_rsp'", LinearLayout.class);
    target.settingSwitchRsp = Utils.findRequiredViewAsType(source, R.id.setting_switch_rsp, "field 'settingSwitchRsp'", SwitchButton.class);
    target.tv_rsp = Utils.findRequiredViewAsType(source, R.id.tv_rsp, "field 'tv_rsp'", TextView.class);
    target.tvPltz = Utils.findRequiredViewAsType(source, R.id.tv_pltz, "field 'tvPltz'", TextView.class);
    target.settingSwitchPltz = Utils.findRequiredViewAsType(source, R.id.setting_switch_pltz, "field 'settingSwitchPltz'", SwitchButton.class);
    target.settingLinearSpiderman = Utils.findRequiredViewAsType(source, R.id.setting_linear_spiderman, "field 'settingLinearSpiderman'", LinearLayout.class);
    target.settingSbtnSpiderman = Utils.findRequiredViewAsType(source, R.id.setting_sbtn_spiderman, "field 'settingSbtnSpiderman'", SwitchButton.class);
    target.settingGyfl = Utils.findRequiredViewAsType(source, R.id.setting_gyfl, "field 'settingGyfl'", LinearLayout.class);
    target.settingCjwt = Utils.findRequiredViewAsType(source, R.id.setting_cjwt, "field 'settingCjwt'", LinearLayout.class);
    target.settingLineCjwt = Utils.findRequiredViewAsType(source, R.id.setting_line_cjwt, "field 'settingLineCjwt'", TextView.class);
    target.settingWytc = Utils.findRequiredViewAsType(source, R.id.setting_wytc, "field 'settingWytc'", LinearLayout.class);
    target.settingLxkf = Utils.findRequiredViewAsType(source, R.id.setting_lxkf, "field 'settingLxkf'", LinearLayout.class);
    target.tvLastLine = Utils.findRequiredViewAsType(source, R.id.tv_last_line, "field 'tvLastLine'", TextView.class);
    target.settingQhzh = Utils.findRequiredViewAsType(source, R.id.setting_qhzh, "field 'settingQhzh'", LinearLayout.class);
    target.settingTcdl = Utils.findRequiredViewAsType(source, R.id.setting_tcdl, "field 'settingTcdl'", LinearLayout.class);
    // settingBookTtsHc and settTvBookTtsHc follow the container-then-TextView order, and both must
    // be present in the layout.
    target.settingBookTtsHc = Utils.findRequiredViewAsType(source, R.id.setting_book_tts_hc, "field 'settingBookTtsHc'", LinearLayout.class);
    target.settTvBookTtsHc = Utils.findRequiredViewAsType(source, R.id.sett_tv_book_tts_hc, "field 'settTvBookTtsHc'", TextView.class);
    // The ScrollView is bound under id scrollView, which is camel case unlike the snake case ids
    // around it. Renaming it in the layout means changing R.id.scrollView here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.settingSjdh = Utils.findRequiredViewAsType(source, R.id.setting_sjdh, "field 'settingSjdh'", LinearLayout.class);
    // Field and id names differ here: lLSettingPltz holds setting_pltz. A search for the id name
    // will not find this field.
    target.lLSettingPltz = Utils.findRequiredViewAsType(source, R.id.setting_pltz, "field 'lLSettingPltz'", LinearLayout.class);
    target.llAutoJrsj = Utils.findRequiredViewAsType(source, R.id.ll_auto_jrsj, "field 'llAutoJrsj'", LinearLayout.class);
    target.llBookBftx = Utils.findRequiredViewAsType(source, R.id.ll_book_bftx, "field 'llBookBftx'", LinearLayout.class);
    target.settingQsnms = Utils.findRequiredViewAsType(source, R.id.setting_qsnms, "field 'settingQsnms'", LinearLayout.class);
    target.settingTsbf = Utils.findRequiredViewAsType(source, R.id.setting_tsbf, "field 'settingTsbf'", LinearLayout.class);
    // From here most bindings come in pairs: a tv-prefixed TextView and a viewLine- or
    // lineView-prefixed one for the same key. Both must be a TextView or a subclass at their ids
    // for the cast check to pass.
    target.tvYycj = Utils.findRequiredViewAsType(source, R.id.tv_yycj, "field 'tvYycj'", TextView.class);
    target.tvYycjXj = Utils.findRequiredViewAsType(source, R.id.tv_yycj_xj, "field 'tvYycjXj'", TextView.class);
    target.tvZthf = Utils.findRequiredViewAsType(source, R.id.tv_zthf, "field 'tvZthf'", TextView.class);
    target.lineViewZthf = Utils.findRequiredViewAsType(source, R.id.line_view_zthf, "field 'lineViewZthf'", TextView.class);
    target.tvZtdx = Utils.findRequiredViewAsType(source, R.id.tv_ztdx, "field 'tvZtdx'", TextView.class);
    target.viewLineZtdx = Utils.findRequiredViewAsType(source, R.id.view_line_ztdx, "field 'viewLineZtdx'", TextView.class);
    // For tvXxtz and viewLineXxtz no LinearLayout container is bound in this class, so only these
    // two TextViews are reachable from the activity.
    target.tvXxtz = Utils.findRequiredViewAsType(source, R.id.tv_xxtz, "field 'tvXxtz'", TextView.class);
    target.viewLineXxtz = Utils.findRequiredViewAsType(source, R.id.view_line_xxtz, "field 'viewLineXxtz'", TextView.class);
    target.settingLineTsbf = Utils.findRequiredViewAsType(source, R.id.setting_line_tsbf, "field 'settingLineTsbf'", TextView.class);
    target.tvTsbf = Utils.findRequiredViewAsType(source, R.id.tv_tsbf, "field 'tvTsbf'", TextView.class);
    target.tvRmtj = Utils.findRequiredViewAsType(source, R.id.tv_rmtj, "field 'tvRmtj'", TextView.class);
    target.viewLineRmtj = Utils.findRequiredViewAsType(source, R.id.view_line_rmtj, "field 'viewLineRmtj'", TextView.class);
    target.tvJrtj = Utils.findRequiredViewAsType(source, R.id.tv_jrtj, "field 'tvJrtj'", TextView.class);
    target.tvYjms = Utils.findRequiredViewAsType(source, R.id.tv_yjms, "field 'tvYjms'", TextView.class);
    target.tvBcyjms = Utils.findRequiredViewAsType(source, R.id.tv_bcyjms, "field 'tvBcyjms'", TextView.class);
    target.settTvBcyjmsMsg = Utils.findRequiredViewAsType(source, R.id.sett_tv_bcyjms_msg, "field 'settTvBcyjmsMsg'", TextView.class);
    target.viewLineYjms = Utils.findRequiredViewAsType(source, R.id.view_line_yjms, "field 'viewLineYjms'", TextView.class);
    target.tvSjdh = Utils.findRequiredViewAsType(source, R.id.tv_sjdh, "field 'tvSjdh'", TextView.class);
    target.viewLineSjdh = Utils.findRequiredViewAsType(source, R.id.view_line_sjdh, "field 'viewLineSjdh'", TextView.class);
    target.tvMrfwq = Utils.findRequiredViewAsType(source, R.id.tv_mrfwq, "field 'tvMrfwq'", TextView.class);
    target.viewLineMrfwq = Utils.findRequiredViewAsType(source, R.id.view_line_mrfwq, "field 'viewLineMrfwq'", TextView.class);
    // tvQxsz and viewLineQxsz likewise have no container field bound here; only the TextViews are
    // reachable.
    target.tvQxsz = Utils.findRequiredViewAsType(source, R.id.tv_qxsz, "field 'tvQxsz'", TextView.class);
    target.viewLineQxsz = Utils.findRequiredViewAsType(source, R.id.view_line_qxsz, "field 'viewLineQxsz'", TextView.class);
    target.tvQsnms = Utils.findRequiredViewAsType(source, R.id.tv_qsnms, "field 'tvQsnms'", TextView.class);
    target.viewLineQsnms = Utils.findRequiredViewAsType(source, R.id.view_line_qsnms, "field 'viewLineQsnms'", TextView.class);
    target.tvTbybf = Utils.findRequiredViewAsType(source, R.id.tv_tbybf, "field 'tvTbybf'", TextView.class);
    target.viewLineTbybf = Utils.findRequiredViewAsType(source, R.id.view_line_tbybf, "field 'viewLineTbybf'", TextView.class);
    target.lineViewPltz = Utils.findRequiredViewAsType(source, R.id.line_view_pltz, "field 'lineViewPltz'", TextView.class);
    target.tvBftx = Utils.findRequiredViewAsType(source, R.id.tv_bftx, "field 'tvBftx'", TextView.class);
    target.tvAutoJrsj = Utils.findRequiredViewAsType(source, R.id.tv_auto_jrsj, "field 'tvAutoJrsj'", TextView.class);
    target.viewLineBftx = Utils.findRequiredViewAsType(source, R.id.view_line_bftx, "field 'viewLineBftx'", TextView.class);
    // tvQcwjhc, tvQctphc and tvQcfyrhc each have their own viewLine partner. They are bound
    // independently of the settTv TextViews looked up earlier.
    target.tvQcwjhc = Utils.findRequiredViewAsType(source, R.id.tv_qcwjhc, "field 'tvQcwjhc'", TextView.class);
    target.viewLineQcwjhc = Utils.findRequiredViewAsType(source, R.id.view_line_qcwjhc, "field 'viewLineQcwjhc'", TextView.class);
    target.tvQctphc = Utils.findRequiredViewAsType(source, R.id.tv_qctphc, "field 'tvQctphc'", TextView.class);
    target.viewLineQctphc = Utils.findRequiredViewAsType(source, R.id.view_line_qctphc, "field 'viewLineQctphc'", TextView.class);
    target.viewLineAutoJrsj = Utils.findRequiredViewAsType(source, R.id.view_line_auto_jrsj, "field 'viewLineAutoJrsj'", TextView.class);
    target.tvQcfyrhc = Utils.findRequiredViewAsType(source, R.id.tv_qcfyrhc, "field 'tvQcfyrhc'", TextView.class);
    target.viewLineQcfyrhc = Utils.findRequiredViewAsType(source, R.id.view_line_qcfyrhc, "field 'viewLineQcfyrhc'", TextView.class);
    // tvIpCheck with viewLineIpCheck and tvRzkg with viewLineRzkg are also bound only as TextView
    // pairs, without container fields.
    target.tvIpCheck = Utils.findRequiredViewAsType(source, R.id.tv_ip_check, "field 'tvIpCheck'", TextView.class);
    target.viewLineIpCheck = Utils.findRequiredViewAsType(source, R.id.view_line_ip_check, "field 'viewLineIpCheck'", TextView.class);
    target.tvRzkg = Utils.findRequiredViewAsType(source, R.id.tv_rzkg, "field 'tvRzkg'", TextView.class);
    target.viewLineRzkg = Utils.findRequiredViewAsType(source, R.id.view_line_rzkg, "field 'viewLineRzkg'", TextView.class);
    target.tvJcgx = Utils.findRequiredViewAsType(source, R.id.tv_jcgx, "field 'tvJcgx'", TextView.class);
    target.viewLineJcgx = Utils.findRequiredViewAsType(source, R.id.view_line_jcgx, "field 'viewLineJcgx'", TextView.class);
    target.tvGyfl = Utils.findRequiredViewAsType(source, R.id.tv_gyfl, "field 'tvGyfl'", TextView.class);
    target.viewLineGyfl = Utils.findRequiredViewAsType(source, R.id.view_line_gyfl, "field 'viewLineGyfl'", TextView.class);
    // tvCjwt has no viewLine partner of its own. The TextView that pairs with the cjwt row is
    // settingLineCjwt, bound earlier.
    target.tvCjwt = Utils.findRequiredViewAsType(source, R.id.tv_cjwt, "field 'tvCjwt'", TextView.class);
    target.tvWytc = Utils.findRequiredViewAsType(source, R.id.tv_wytc, "field 'tvWytc'", TextView.class);
    target.viewLineWytc = Utils.findRequiredViewAsType(source, R.id.view_line_wytc, "field 'viewLineWytc'", TextView.class);
    target.tvLxkf = Utils.findRequiredViewAsType(source, R.id.tv_lxkf, "field 'tvLxkf'", TextView.class);
    // These rows repeat the pattern of a LinearLayout container plus its tv and viewLine
    // TextViews. Adding a row to the layout that the activity needs means adding a lookup here and
    // a matching null assignment in unbind.
    target.settingShowSubPage = Utils.findRequiredViewAsType(source, R.id.setting_show_sub_page, "field 'settingShowSubPage'", LinearLayout.class);
    target.tvShowSubPage = Utils.findRequiredViewAsType(source, R.id.tv_show_sub_page, "field 'tvShowSubPage'", TextView.class);
    target.viewLineBookPush = Utils.findRequiredViewAsType(source, R.id.view_line_book_push, "field 'viewLineBookPush'", TextView.class);
    target.settingBookPush = Utils.findRequiredViewAsType(source, R.id.setting_book_push, "field 'settingBookPush'", LinearLayout.class);
    target.tvBookPush = Utils.findRequiredViewAsType(source, R.id.tv_book_push, "field 'tvBookPush'", TextView.class);
    target.viewLineGflhpgl = Utils.findRequiredViewAsType(source, R.id.view_line_gflhpgl, "field 'viewLineGflhpgl'", TextView.class);
    target.settingGflhpgl = Utils.findRequiredViewAsType(source, R.id.setting_gflhpgl, "field 'settingGflhpgl'", LinearLayout.class);
    target.tvGflhpgl = Utils.findRequiredViewAsType(source, R.id.tv_gflhpgl, "field 'tvGflhpgl'", TextView.class);
    // Final lookup. Reaching the end of the constructor means every field above was found with the
    // right type.
    target.viewLineRsp = Utils.findRequiredViewAsType(source, R.id.view_line_rsp, "field 'viewLineRsp'", TextView.class);
  }

  /**
   * Releases the bindings. A second call throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first, while the assignments below still reach
    // the activity through the local.
    SettingActivity target = this.target;
    // A null target means unbind already ran. The exception reports that the bindings are gone,
    // rather than failing later with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing views releases this object's hold on the activity,
    // and any later unbind call hits the check above.
    this.target = null;

    // Each field assigned in the constructor is cleared here in the same order, so the two lists
    // can be compared line by line when either changes. Code in SettingActivity that reads these
    // fields after unbind gets null. Only the references change; the views themselves are left as
    // they are.
    target.headerTitleTv = null;
    target.headerLeftTv = null;
    target.settingTvSkinName = null;
    target.settingSwitchYjms = null;
    target.settingYycj = null;
    target.settingLineZthf = null;
    target.settingZthf = null;
    // Clears the LinearLayout bound from setting_ztdx, keeping this list in step with the
    // constructor despite the field's name.
    target.settingLineZtdx = null;
    target.settingSwitchTsbf = null;
    target.settingSwitchRmtj = null;
    target.settingRmtj = null;
    target.settingJrtj = null;
    target.settingSwitchJrtj = null;
    target.tvLineJrtj = null;
    target.settingYjms = null;
    target.settingSwitchSllms = null;
    target.settingSllms = null;
    target.settingSwitchLrmm = null;
    target.settingSwitchSjdh = null;
    target.settingLrms = null;
    target.settingSwitchJfzh = null;
    target.settingJszh = null;
    target.settTvZtqh = null;
    target.settingZtqh = null;
    target.settTvMrfwq = null;
    target.settingMrfwq = null;
    target.settingTbybf = null;
    target.settTvYdhc = null;
    target.settingQcydhc = null;
    target.settTvTphc = null;
    target.settingQctuhc = null;
    target.settingQctshc = null;
    target.settTvtshc = null;
    target.settTvJzgx = null;
    target.settingJcgx = null;
    // Cleared like the others even though it holds an ImageView rather than a SwitchButton;
    // nulling does not depend on the view type.
    target.settingSwitchGbts = null;
    target.settingSwitchBftx = null;
    target.settingGbts = null;
    target.lineGbts = null;
    target.settingYssz = null;
    target.settingLinearPing = null;
    target.settingSwitchAuto = null;
    target.settingSwitchMark = null;
    // Underscore-named fields are cleared in the same place they were bound, between
    // settingSwitchMark and settingSwitchRsp.
    target.setting_rsp = null;
    target.settingSwitchRsp = null;
    target.tv_rsp = null;
    target.tvPltz = null;
    target.settingSwitchPltz = null;
    target.settingLinearSpiderman = null;
    target.settingSbtnSpiderman = null;
    target.settingGyfl = null;
    target.settingCjwt = null;
    target.settingLineCjwt = null;
    target.settingWytc = null;
    target.settingLxkf = null;
    target.tvLastLine = null;
    target.settingQhzh = null;
    target.settingTcdl = null;
    target.settingBookTtsHc = null;
    target.settTvBookTtsHc = null;
    // After this line, any call through scrollView in the activity throws NullPointerException
    // until a new binding runs.
    target.scrollView = null;
    target.settingSjdh = null;
    // Clears the field bound from id setting_pltz, which does not carry the id's name.
    target.lLSettingPltz = null;
    target.llAutoJrsj = null;
    target.llBookBftx = null;
    target.settingQsnms = null;
    target.settingTsbf = null;
    target.tvYycj = null;
    target.tvYycjXj = null;
    target.tvZthf = null;
    target.lineViewZthf = null;
    target.tvZtdx = null;
    target.viewLineZtdx = null;
    target.tvXxtz = null;
    target.viewLineXxtz = null;
    target.settingLineTsbf = null;
    target.tvTsbf = null;
    target.tvRmtj = null;
    target.viewLineRmtj = null;
    target.tvJrtj = null;
    target.tvYjms = null;
    target.tvBcyjms = null;
    target.settTvBcyjmsMsg = null;
    target.viewLineYjms = null;
    target.tvSjdh = null;
    target.viewLineSjdh = null;
    target.tvMrfwq = null;
    target.viewLineMrfwq = null;
    target.tvQxsz = null;
    target.viewLineQxsz = null;
    target.tvQsnms = null;
    target.viewLineQsnms = null;
    target.tvTbybf = null;
    target.viewLineTbybf = null;
    target.lineViewPltz = null;
    target.tvBftx = null;
    target.tvAutoJrsj = null;
    target.viewLineBftx = null;
    target.tvQcwjhc = null;
    target.viewLineQcwjhc = null;
    target.tvQctphc = null;
    target.viewLineQctphc = null;
    target.viewLineAutoJrsj = null;
    target.tvQcfyrhc = null;
    target.viewLineQcfyrhc = null;
    target.tvIpCheck = null;
    target.viewLineIpCheck = null;
    target.tvRzkg = null;
    target.viewLineRzkg = null;
    target.tvJcgx = null;
    target.viewLineJcgx = null;
    target.tvGyfl = null;
    target.viewLineGyfl = null;
    target.tvCjwt = null;
    target.tvWytc = null;
    target.viewLineWytc = null;
    target.tvLxkf = null;
    // The trailing row fields are cleared in the same sequence as their lookups at the end of the
    // constructor.
    target.settingShowSubPage = null;
    target.tvShowSubPage = null;
    target.viewLineBookPush = null;
    target.settingBookPush = null;
    target.tvBookPush = null;
    target.viewLineGflhpgl = null;
    target.settingGflhpgl = null;
    target.tvGflhpgl = null;
    // Last clear, matching the final lookup in the constructor. A field assigned there but not
    // here would still point at its view after unbind.
    target.viewLineRsp = null;
  }
}
