/*
 * Tests the QR scanner ScanActivity with images written to the device's external storage. image()
 * writes a PNG card, with or without a code, to the camera or pictures folder, and stamps each
 * file newer than the last. pickFromAlbum runs the image picker and hands the pick back to the
 * scanner. A code in the newest camera image makes the scanner finish with result 1010, whose
 * intent makes MainActivity start MasterPageActivity with MASTERID. Images without a code keep the
 * scanner open, and the torch checkbox flips its text.
 */
package com.briteria.pupu.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.briteria.pupu.MainActivity;
import com.briteria.pupu.R;
import com.briteria.pupu.ui.master.MasterPageActivity;
import com.briteria.pupu.ui.user.ScanActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** H8 scan a master's QR: the camera stand-in and an album image open the master's page; torch; no code refused. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends HomeBase {
    /**
     * A fixed starting time that grows by 60 s per image, so each file is strictly newer than the
     * one before, whatever the wall clock says.
     */
    static long time = 1_600_000_000_000L;

    /** A PNG in the folder (newest there); a card with a QR code of text, or a plain white card when text is null. */
    static void image(String folder, String name, String text) throws Exception {
        // "Camera" writes to DCIM/Camera, and any other folder name writes to Pictures.
        File dir = folder.equals("Camera") ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The test fails if the folder neither exists nor can be created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            qrCard(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // time is static, so the stamps keep rising across tests in the same JVM.
        assertTrue(file.setLastModified(time += 60_000));
    }

    /** The album menu item, the picker stand-in, its first picture row; the pick handed back to the scanner. */
    static void pickFromAlbum(ScanActivity scan) {
        menu(scan, R.id.album);
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        // The album menu item starts the picker for a result, with request code 1103.
        assertEquals(1103, pick.requestCode);
        ImageGridActivity picker = start(ImageGridActivity.class, pick.intent);
        // The picker's ListView is the second child of the first child of its content root.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Position 1 is the first picture row, and its view is built from the adapter itself.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // row 0 is "拍照"
        assertEquals(1004, shadowOf(picker).getResultCode());
        // The picker's result code and intent are delivered to the scanner by hand, as if the
        // picker had returned them.
        shadowOf(scan).receiveResult(pick.intent, 1004, shadowOf(picker).getResultIntent());
    }

    @Test
    public void h8_cameraAndAlbumCodesOpenMasterPages() throws Exception {
        JSONObject li = master("13900000001", "李");
        JSONObject wang = master("13900000002", "王");
        user("13900000009", PW);
        // Camera permission is granted first so the scanner can use its camera path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = home("13900000009");
        click(main, R.id.main_tab_master);
        await(() -> main.findViewById(R.id.user_auth_scan) != null);

        image("Camera", "IMG_1.png", li.getString("id"));
        click(main, R.id.user_auth_scan);
        Intent scanIntent = opened(main, ScanActivity.class);
        ScanActivity scan = start(ScanActivity.class, scanIntent);
        // The newest camera image holds 李's id, so the scanner finishes during start.
        assertTrue(scan.isFinishing());
        assertEquals(1010, shadowOf(scan).getResultCode());
        // The scanner's result is delivered to main by hand, and main then starts the master page.
        shadowOf(main).receiveResult(scanIntent, 1010, shadowOf(scan).getResultIntent());
        Intent open = opened(main, MasterPageActivity.class);
        assertEquals(li.getLongValue("id"), open.getLongExtra("MASTERID", -1));

        // IMG_2 is now the newest camera image and has no code, so the second scanner stays open
        // until the album pick.
        image("Camera", "IMG_2.png", null); // the camera now sees no code: the scanner stays open
        image("Pictures", "wang.png", wang.getString("id"));
        click(main, R.id.user_auth_scan);
        Intent albumIntent = next(main);
        ScanActivity album = start(ScanActivity.class, albumIntent);
        assertFalse(album.isFinishing());
        pickFromAlbum(album);
        assertTrue(album.isFinishing());
        // The album result reaches main with the same 1010 code and opens 王's page.
        shadowOf(main).receiveResult(albumIntent, 1010, shadowOf(album).getResultIntent());
        open = next(main);
        assertEquals(wang.getLongValue("id"), open.getLongExtra("MASTERID", -1));
        MasterPageActivity page = start(MasterPageActivity.class, open);
        await(() -> "王堂".equals(text(page, R.id.main_text_company_sub)));
    }

    @Test
    public void h8_imageWithoutCodeRefusedAndTorchText() throws Exception {
        image("Pictures", "plain.png", null);
        ScanActivity scan = start(ScanActivity.class, new Intent());
        pickFromAlbum(scan);
        assertTrue(ShadowToast.showedToast("解析二维码失败"));
        // A refused image leaves the scanner open so another image can be tried.
        assertFalse(scan.isFinishing());

        CheckBox torch = scan.findViewById(R.id.turn_light);
        // Each press of the torch checkbox swaps its text, and two presses return to the starting
        // text.
        assertEquals("轻点照亮", torch.getText().toString());
        press(torch);
        assertEquals("轻点关闭", torch.getText().toString());
        press(torch);
        assertEquals("轻点照亮", torch.getText().toString());
    }
}
