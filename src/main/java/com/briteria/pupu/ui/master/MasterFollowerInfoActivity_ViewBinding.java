/*
 * Binds the info activity's views for ButterKnife. The constructor looks up each required id under
 * a root view and casts it to the field's type. It then writes the result into the activity's
 * package-private fields. unbind nulls those fields and clears the stored target. The base class
 * is bound first and unbound last, so these fields sit inside the base bindings' lifetime.
 */
package com.briteria.pupu.ui.master;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

public class MasterFollowerInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MasterFollowerInfoActivity target;

    public MasterFollowerInfoActivity_ViewBinding(MasterFollowerInfoActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public MasterFollowerInfoActivity_ViewBinding(MasterFollowerInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted field description appears in that error message.
        target.mHeadTop = Utils.findRequiredViewAsType(source, R.id.follower_info_head_top, "field 'mHeadTop'", ImageView.class);
        target.mHead = Utils.findRequiredViewAsType(source, R.id.follower_info_head, "field 'mHead'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.follower_info_name, "field 'mName'", TextView.class);
        target.mGoodCount = Utils.findRequiredViewAsType(source, R.id.follower_info_good_count, "field 'mGoodCount'", TextView.class);
        target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.follower_info_comment_count, "field 'mCommentCount'", TextView.class);
        target.mGetGoodCount = Utils.findRequiredViewAsType(source, R.id.follower_info_get_point_count, "field 'mGetGoodCount'", TextView.class);
        target.mAuthStatus = Utils.findRequiredViewAsType(source, R.id.follower_info_auth_status, "field 'mAuthStatus'", TextView.class);
        target.mPupuid = Utils.findRequiredViewAsType(source, R.id.follower_info_pupuid, "field 'mPupuid'", TextView.class);
        target.mSign = Utils.findRequiredViewAsType(source, R.id.follower_info_sign, "field 'mSign'", TextView.class);
    }

    @Override
    public void unbind() {
        MasterFollowerInfoActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the activity from holding on to views after unbinding.
        target.mHeadTop = null;
        target.mHead = null;
        target.mName = null;
        target.mGoodCount = null;
        target.mCommentCount = null;
        target.mGetGoodCount = null;
        target.mAuthStatus = null;
        target.mPupuid = null;
        target.mSign = null;

        // The base unbind runs after these fields are cleared, the reverse of the order used when
        // binding.
        super.unbind();
    }
}
