/*
 * Tests MasterPageActivity opened with a MASTERID extra, and the master pages inside the home
 * pager. It covers the column grid and the banner, the introduction, logo and QR dialogs, and
 * following and unfollowing from the page icon and from the introduction dialog. It also checks
 * the result returned when the follow state changed and the launches of a column and of the
 * culture market. A @Before creates master 李 for every test, page() returns once its name shows,
 * and viewer() logs a user in through a given activity. Native graphics mode gives the QR bitmap
 * real pixels that ZXing can decode.
 */
package com.briteria.pupu.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.ui.article.ArticleActivity;
import com.briteria.pupu.ui.focus.FocusSelectActivity;
import com.briteria.pupu.ui.login.LoginActivity;
import com.briteria.pupu.ui.main.MainPageFragment;
import com.briteria.pupu.ui.master.MasterCultureMarketActivity;
import com.briteria.pupu.ui.master.MasterPageActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** H2 a master's page and its dialogs, H3 follow and unfollow, H7 MasterPageActivity by MASTERID, H9 columns. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterPageTest extends HomeBase {
    /**
     * Created before each test by masterLi. Tests use its id as the MASTERID extra, the follow
     * target and the expected QR text.
     */
    JSONObject li;

    @Before
    public void masterLi() {
        li = master("13900000001", "李");
    }

    /** MasterPageActivity opened by MASTERID, once the page shows the master. */
    MasterPageActivity page() {
        MasterPageActivity page = start(MasterPageActivity.class, new Intent().putExtra("MASTERID", li.getLongValue("id")));
        // Returns only once the page shows 李堂, so callers can read the page's texts straight away.
        await(() -> "李堂".equals(text(page, R.id.main_text_company_sub)));
        return page;
    }

    JSONObject viewer(Activity activity) {
        JSONObject viewer = user("13900000009", PW);
        // Logs in through the given activity, so that screen sees the login. The returned row is
        // the one whose follows and pushSort the tests check.
        login(activity, "13900000009", PW);
        return viewer;
    }

    /** The follow icon's drawable on a page. */
    static int icon(Object page) {
        // Accepts an Activity, using its decor view, or a page View such as a pager child, and
        // looks up focus_status in it.
        View root = page instanceof Activity ? ((Activity) page).getWindow().getDecorView() : (View) page;
        // Compares the resource the background was created from, so tests can tell search_focused
        // from search_unfocused by id.
        return shadowOf(root.findViewById(R.id.focus_status).getBackground()).getCreatedFromResId();
    }

    @Test
    public void h2_masterPageColumnsBannerAndDialogs() throws Exception {
        // Columns numbered 0 and 2 fill the top-left and top-right cells. Slot 1 has no row and
        // shows 未开通专栏, and the bottom cells show fixed texts.
        row("columns", "userid", li.getString("id"), "number", 0, "columnbody", "家训", "columnimg", "");
        row("columns", "userid", li.getString("id"), "number", 2, "columnbody", "人物", "columnimg", "");
        row("banners", "userid", li.getString("id"), "text", "祠堂", "homepageimg", "");
        row("banners", "userid", li.getString("id"), "text", "族谱", "homepageimg", "");
        MasterPageActivity page = page();
        assertEquals("李氏", text(page, R.id.main_text_company));
        assertEquals("李堂", text(page, R.id.company_name));
        assertEquals("李氏家谱简介", text(page, R.id.company_introduction_tv));
        await(() -> "家训".equals(text(page, R.id.main_article_title_top_left)));
        assertEquals("未开通专栏", text(page, R.id.main_article_title_top_mid));
        assertEquals("人物", text(page, R.id.main_article_title_top_right));
        assertEquals("待开发区", text(page, R.id.main_article_title_bottom_left));
        assertEquals(page.getString(R.string.article_culture), text(page, R.id.main_article_title_bottom_mid));
        ViewPager banner = page.findViewById(R.id.bannerViewPager);
        // The banner adapter has one page per banner row of the master, two here.
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        click(page, R.id.company_introduction);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("李氏家谱简介", text(dialog, R.id.intro_intro));
        // Both counts are zero because no article or follow rows exist, and the follow button
        // reads 关注 for a guest.
        assertEquals("原创：0\t\t谱员：0", text(dialog, R.id.intro_count));
        assertEquals("关注", text(dialog, R.id.intro_focus_status));
        dialog.dismiss();

        click(page, R.id.company_logo);
        dialog = ShadowDialog.getLatestDialog();
        // For this viewer the logo dialog hides its button row and shows only the image.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_layout).getVisibility());
        assertTrue(dialog.findViewById(R.id.dialog_logo).isShown());
        dialog.dismiss();

        click(page, R.id.company_code);
        // The QR bitmap is copied into ARGB ints for RGBLuminanceSource. ZXing decodes it, and the
        // text must equal the master's id.
        Bitmap code = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.rcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(li.getString("id"), new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }

    @Test
    public void h3_followAndUnfollowOnPageAndDialog() {
        MasterPageActivity page = page();
        JSONObject viewer = viewer(page);
        click(page, R.id.focus_status);
        // A follow both writes a follow row and switches the icon. pushSort is then just this
        // master's id, since it is the only one followed.
        await(() -> followRow(viewer, li) != null && icon(page) == R.mipmap.search_focused);
        assertTrue(ShadowToast.showedToast("关注成功"));
        assertEquals(li.getString("id"), viewer.getString("pushSort"));

        click(page, R.id.company_introduction);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The 谱员 count is 1 now that the viewer's follow row exists.
        assertEquals("原创：0\t\t谱员：1", text(dialog, R.id.intro_count));
        assertEquals("已关注", text(dialog, R.id.intro_focus_status));
        // Unfollowing from the dialog also resets the page icon and removes the id from pushSort,
        // leaving it an empty string.
        press(dialog.findViewById(R.id.intro_focus_status));
        await(() -> followRow(viewer, li) == null && icon(page) == R.mipmap.search_unfocused);
        assertEquals("关注", text(dialog, R.id.intro_focus_status));
        assertTrue(ShadowToast.showedToast("取消关注成功"));
        assertEquals("", viewer.getString("pushSort"));
    }

    /** A follow on one master's page leaves the other pages showing their own masters' state; one in search reaches its page. */
    @Test
    public void h3_followChangeMovesOnlyThatMastersIcon() {
        JSONObject wang = master("13900000002", "王");
        JSONObject viewer = user("13900000009", PW);
        MainActivity main = home("13900000009");
        ViewPager pager = main.findViewById(R.id.viewpager);
        await(() -> texts(pager, R.id.main_text_company_sub).containsAll(Arrays.asList("李堂", "王堂")));
        // Positions from texts are used as pager child indexes, so texts must list the children in
        // child order.
        View liPage = pager.getChildAt(texts(pager, R.id.main_text_company_sub).indexOf("李堂"));
        View wangPage = pager.getChildAt(texts(pager, R.id.main_text_company_sub).indexOf("王堂"));
        press(liPage.findViewById(R.id.focus_status));
        await(() -> icon(liPage) == R.mipmap.search_focused);
        settle();
        // After settling, 王's page still shows unfocused, so a follow on 李's page moves only 李's
        // icon.
        assertEquals(R.mipmap.search_unfocused, icon(wangPage));

        // The home page of a master followed in search shows it, and its icon then unfollows.
        FocusSelectActivity search = start(FocusSelectActivity.class, new Intent());
        FocusTest.search(search, "王");
        RecyclerView results = search.findViewById(R.id.recycler);
        await(() -> texts(results, R.id.focus_search_name).size() == 1);
        // A follow made from the search results must reach 王's open home page and turn its icon to
        // focused. Tapping that icon then removes the row.
        press(FocusTest.followButton(results, 0));
        await(() -> icon(wangPage) == R.mipmap.search_focused);
        press(wangPage.findViewById(R.id.focus_status));
        await(() -> followRow(viewer, wang) == null && icon(wangPage) == R.mipmap.search_unfocused);
    }

    @Test
    public void h3_guestTapAndMissingRelation() {
        MasterPageActivity page = page();
        click(page, R.id.focus_status);
        // A guest tapping follow is sent to login, and the culture market cell answers with a
        // login toast.
        opened(page, LoginActivity.class);
        click(page, R.id.main_article_layout_bottom_mid);
        assertTrue(ShadowToast.showedToast("查看文化超市，需要先登录"));
        // Neither guest tap wrote a follow row.
        assertTrue(stub.backend.table("follows").isEmpty());

        // The page shows "followed" while the relation was removed elsewhere: the unfollow finds none.
        follow(viewer(page), li);
        // A new page opened after the follow loads already in the followed state.
        MasterPageActivity followed = page();
        await(() -> icon(followed) == R.mipmap.search_focused);
        // With the follows cleared under the page, the next tap tries to unfollow a relation that
        // no longer exists and gets the 关系不存在 toast.
        stub.backend.table("follows").clear();
        click(followed, R.id.focus_status);
        await(() -> ShadowToast.showedToast("关系不存在"));
    }

    @Test
    public void h7_masterPageByMasterIdReportsFollowChange() {
        MasterPageActivity page = page();
        viewer(page);
        click(page, R.id.focus_status);
        await(() -> icon(page) == R.mipmap.search_focused);
        // After a follow change, back finishes the activity with RESULT_OK, so the caller can tell
        // the state changed.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        MasterPageActivity again = page();
        again.onBackPressed();
        // Without a change, the result stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        // An intent without MASTERID finishes the activity at once, with a toast.
        assertTrue(start(MasterPageActivity.class, new Intent()).isFinishing());
        assertTrue(ShadowToast.showedToast("谱主走丢了"));

        // Recreated (a rotation): one page, of the same master.
        MasterPageActivity turned = Robolectric.buildActivity(MasterPageActivity.class,
                new Intent().putExtra("MASTERID", li.getLongValue("id"))).setup().recreate().get();
        await(() -> "李堂".equals(text(turned, R.id.main_text_company_sub)));
        // After recreate exactly one MainPageFragment exists, so the restored fragment is not
        // joined by a second one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainPageFragment).count());
    }

    @Test
    public void h9_columnArticlesReadOnlyAndCultureMarket() {
        // Only column 0 exists, so the top-middle cell belongs to a column that has not been
        // opened.
        JSONObject family = row("columns", "userid", li.getString("id"), "number", 0, "columnbody", "家训", "columnimg", "");
        MasterPageActivity page = page();
        viewer(page);
        await(() -> "家训".equals(text(page, R.id.main_article_title_top_left)));
        click(page, R.id.main_article_layout_top_mid);
        assertTrue(ShadowToast.showedToast("谱主还未开通此专栏"));
        // The unopened column starts no activity.
        assertNull(next(page));

        click(page, R.id.main_article_layout_top_left);
        Intent articles = opened(page, ArticleActivity.class);
        // editIntent is false, so the viewer's article screen hides the edit tabs and the drafts.
        assertFalse(articles.getBooleanExtra("editIntent", true));
        assertEquals(family.getString("id"), articles.getStringExtra("columnid"));
        assertEquals(li.getLongValue("id"), articles.getLongExtra("masterid", -1));
        ArticleActivity article = start(ArticleActivity.class, articles);
        assertFalse(article.isFinishing());
        assertEquals(View.GONE, article.findViewById(R.id.edit_tab_layout).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.article_drafts).getVisibility());

        // The logged-in viewer gets the culture market for this master, and it stays open.
        click(page, R.id.main_article_layout_bottom_mid);
        Intent market = opened(page, MasterCultureMarketActivity.class);
        assertEquals(li.getLongValue("id"), market.getLongExtra("masterid", -1));
        assertFalse(start(MasterCultureMarketActivity.class, market).isFinishing());
    }
}
