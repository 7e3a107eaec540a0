/*
 * Builds a fixed, in-order list of 85 tracks, each pairing a raw resource id with a title, and
 * hands that list, the ListView and the fragment manager to Ultils.sendTrackToPlayer at the end of
 * onCreate. Before that, onCreate asks for external storage permissions on API 23 and up, sets up
 * the action bar and loads a banner ad. The tracks field is the state shared across methods:
 * onCreate fills it, and refreshUI removes entries from it and tells the list's adapter to redraw.
 * Through the dialog interface, addTrackToPlaylist writes one track into every chosen playlist
 * with its own TrackDal connection. Back and the menu items both start SecondActivity, with
 * different intent flags.
 */
package com.mitarix.chaylat2019;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mitarix.chaylat2019.business.Ultils;
import com.mitarix.chaylat2019.dals.ArtistDal;
import com.mitarix.chaylat2019.dals.TrackDal;
import com.mitarix.chaylat2019.interfaces.CustomSelectPlaylistDialogComunicator;
import com.mitarix.chaylat2019.models.Playlist;
import com.mitarix.chaylat2019.models.Track;

import java.util.ArrayList;

public class TrackActivity extends ActionBarParentActivity implements CustomSelectPlaylistDialogComunicator {

    /**
     * Assigned in onCreate; refreshUI needs it to hold a BaseAdapter by then, or the cast or the
     * call on a null adapter throws.
     */
    ListView list;
    private AdView mAdView;
    /**
     * Created in onCreate with this activity as context but never connected here;
     * addTrackToPlaylist opens its own instance instead.
     */
    TrackDal trackDal;
    ArtistDal artistDal;

    /**
     * Filled once in onCreate in the order the tracks are added, t first and t84 last, so 85
     * entries; refreshUI is the only place that shrinks it.
     */
    ArrayList<Track> tracks = new ArrayList<Track>();
    private InterstitialAd mInterstitialAd;

    /**
     * ArrayList.remove(Object) matches by equals() and drops only the first match. A track not in
     * the list leaves it unchanged. The list's adapter is then told of the size change.
     */
    public void refreshUI(Track track) {
        tracks.remove(track);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Adds no items of its own; building the menu is left entirely to the superclass.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Below API 23 nothing happens, since storage permissions are granted at install time on those
     * versions.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The two checks are joined by OR, so one missing grant is enough to trigger a request
            // for both; for example, read granted but write denied still asks for read and write
            // together.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Only the write permission is checked for rationale, and the toast is just a
                // hint: the request below runs whether or not it is shown.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "Read/Write external storage", Toast.LENGTH_SHORT).show();
                }

                // Request code 1001 tells this request apart, in the result callback, from the two
                // requests with code 1 made in onCreate.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001); //Any number
            }
        }
    }

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView; it uses only permission checks and
        // requests, not views, so no layout is needed yet.
        checkPermission();

        super.onCreate(savedInstanceState);
        // The layout must contain the adtrack and list ids that findViewById looks up below; a
        // missing id gives null and a crash on first use.
        setContentView(R.layout.listview_container_layout);


        //PERMISSION FOR M+ API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // On API 23 and up these run on every create, whatever the current grants are, each
            // asking for a single permission under request code 1; they come on top of any request
            // checkPermission already made.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }


        // The up arrow this enables is delivered as a menu item to onOptionsItemSelected, which
        // starts SecondActivity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_bg));



        //KHAI BAO QUANG CAO BANNER ADMOD==========
        mAdView = findViewById(R.id.adtrack);
        // A default request with no extra targeting; loadAd fetches asynchronously, so the banner
        // can appear after the list is shown.
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        trackDal = new TrackDal(this);

        getIntent().getExtras();


        // Only the view is looked up here; no adapter is set in this class, so refreshUI depends
        // on the one installed by sendTrackToPlayer.
        list = findViewById(R.id.list);


        // Each entry pairs a raw resource id with a display title; the position of an entry in
        // tracks is simply the order of these add calls, not anything derived from the resource
        // name.
        Track t = new Track();
        t.setRawId(R.raw.a);
        t.setTitle("يتغلى");
        tracks.add(t);

        Track t1 = new Track();
        t1.setRawId(R.raw.b);
        t1.setTitle("ليتك تروف");
        tracks.add(t1);

        Track t2 = new Track();
        t2.setRawId(R.raw.c);
        t2.setTitle("تخيل");
        tracks.add(t2);

        Track t3 = new Track();
        t3.setRawId(R.raw.d);
        t3.setTitle("دك الجروح");
        tracks.add(t3);

        Track t4 = new Track();
        t4.setRawId(R.raw.e);
        t4.setTitle("ثواني العشق");
        tracks.add(t4);

        Track t5 = new Track();
        t5.setRawId(R.raw.f);
        t5.setTitle("هذا السعودي فوق فوق");
        tracks.add(t5);

        Track t6 = new Track();
        t6.setRawId(R.raw.g);
        t6.setTitle("ياموصي لاتوصي");
        tracks.add(t6);

        Track t7 = new Track();
        t7.setRawId(R.raw.h);
        t7.setTitle("اتعب القلب فرقاك");
        tracks.add(t7);

        Track t8 = new Track();
        t8.setRawId(R.raw.i);
        t8.setTitle("منحرم وصلك");
        tracks.add(t8);

        Track t9 = new Track();
        t9.setRawId(R.raw.j);
        t9.setTitle("الله يسامحك ضيعتني");
        tracks.add(t9);

        Track t10 = new Track();
        t10.setRawId(R.raw.k);
        t10.setTitle("ياعنود الجوازي");
        tracks.add(t10);

        Track t11 = new Track();
        t11.setRawId(R.raw.l);
        t11.setTitle("انا بشر");
        tracks.add(t11);

        Track t12 = new Track();
        t12.setRawId(R.raw.m);
        t12.setTitle("المشكلة فيني");
        tracks.add(t12);

        Track t13 = new Track();
        t13.setRawId(R.raw.n);
        t13.setTitle("الله يسامح زمان");
        tracks.add(t13);

        Track t14 = new Track();
        t14.setRawId(R.raw.o);
        t14.setTitle("بحر الأشواق");
        tracks.add(t14);

        Track t15 = new Track();
        t15.setRawId(R.raw.p);
        t15.setTitle("احسبك تمزح");
        tracks.add(t15);

        Track t16 = new Track();
        t16.setRawId(R.raw.q);
        t16.setTitle("الله يجيبه");
        tracks.add(t16);

        Track t17 = new Track();
        t17.setRawId(R.raw.r);
        t17.setTitle("راعي الحب مبلي");
        tracks.add(t17);

        Track t18 = new Track();
        t18.setRawId(R.raw.s);
        t18.setTitle("دلني وين بيتك");
        tracks.add(t18);

        Track t19 = new Track();
        t19.setRawId(R.raw.t);
        t19.setTitle("انا اصدق انسان");
        tracks.add(t19);

        Track t20 = new Track();
        t20.setRawId(R.raw.u);
        t20.setTitle("اسري على ديرتش");
        tracks.add(t20);

        Track t21 = new Track();
        t21.setRawId(R.raw.v);
        t21.setTitle("على العهد باقي");
        tracks.add(t21);

        Track t22 = new Track();
        t22.setRawId(R.raw.w);
        t22.setTitle("هلا بالتوت والسكر");
        tracks.add(t22);

        Track t23 = new Track();
        t23.setRawId(R.raw.x);
        t23.setTitle("عطوني الفنجال قبل الكاسة");
        tracks.add(t23);

        Track t24 = new Track();
        t24.setRawId(R.raw.y);
        t24.setTitle("لاتهدد بالمفارق");
        tracks.add(t24);

        Track t25 = new Track();
        t25.setRawId(R.raw.z);
        t25.setTitle("اللي نسانا ننساه");
        tracks.add(t25);

        Track t26 = new Track();
        t26.setRawId(R.raw.aa);
        t26.setTitle("العن الشيطان");
        tracks.add(t26);

        Track t27 = new Track();
        t27.setRawId(R.raw.ab);
        t27.setTitle("اجبروا محبوبي بقوة");
        tracks.add(t27);

        Track t28 = new Track();
        t28.setRawId(R.raw.ac);
        t28.setTitle("ذكره ياليل");
        tracks.add(t28);

        Track t29 = new Track();
        t29.setRawId(R.raw.ad);
        t29.setTitle("اسمع اسمع اركد اركد");
        tracks.add(t29);

        Track t30 = new Track();
        t30.setRawId(R.raw.ae);
        t30.setTitle("اروح لمبسمك فدوه");
        tracks.add(t30);

        Track t31 = new Track();
        t31.setRawId(R.raw.af);
        t31.setTitle("بنات العز");
        tracks.add(t31);

        Track t32 = new Track();
        t32.setRawId(R.raw.ag);
        t32.setTitle("بيني وبينك");
        tracks.add(t32);

        Track t33 = new Track();
        t33.setRawId(R.raw.ah);
        t33.setTitle("تقسى وتنسى");
        tracks.add(t33);

        Track t34 = new Track();
        t34.setRawId(R.raw.ai);
        t34.setTitle("ياقلب خل عنك الحزن");
        tracks.add(t34);

        Track t35 = new Track();
        t35.setRawId(R.raw.aj);
        t35.setTitle("انت في قلبي حياة");
        tracks.add(t35);

        Track t36 = new Track();
        t36.setRawId(R.raw.ak);
        t36.setTitle("العبوا والا سرينا");
        tracks.add(t36);

        Track t37 = new Track();
        t37.setRawId(R.raw.al);
        t37.setTitle("اعطيتك فراق");
        tracks.add(t37);

        Track t38 = new Track();
        t38.setRawId(R.raw.am);
        t38.setTitle("مع السلامة");
        tracks.add(t38);

        Track t39 = new Track();
        t39.setRawId(R.raw.an);
        t39.setTitle("خلوا السهر");
        tracks.add(t39);

        Track t40 = new Track();
        t40.setRawId(R.raw.ao);
        t40.setTitle("يوم انك تسأل");
        tracks.add(t40);

        Track t41 = new Track();
        t41.setRawId(R.raw.ap);
        t41.setTitle("ابسط حقوقي");
        tracks.add(t41);

        Track t42 = new Track();
        t42.setRawId(R.raw.aq);
        t42.setTitle("هدو هدو");
        tracks.add(t42);

        Track t43 = new Track();
        t43.setRawId(R.raw.ar);
        t43.setTitle("موتن قهر");
        tracks.add(t43);

        Track t44 = new Track();
        t44.setRawId(R.raw.as);
        t44.setTitle("ياسمو المجد هيا");
        tracks.add(t44);

        Track t45 = new Track();
        t45.setRawId(R.raw.at);
        t45.setTitle("ياساري الليل");
        tracks.add(t45);

        Track t46 = new Track();
        t46.setRawId(R.raw.au);
        t46.setTitle("سرا سرا");
        tracks.add(t46);

        Track t47 = new Track();
        t47.setRawId(R.raw.av);
        t47.setTitle("ياليالي");
        tracks.add(t47);

        Track t48 = new Track();
        t48.setRawId(R.raw.aw);
        t48.setTitle("عبير الشوق");
        tracks.add(t48);

        Track t49 = new Track();
        t49.setRawId(R.raw.ax);
        t49.setTitle("يامزيون واصلني");
        tracks.add(t49);

        Track t50 = new Track();
        t50.setRawId(R.raw.ay);
        t50.setTitle("فزو لها");
        tracks.add(t50);

        Track t51 = new Track();
        t51.setRawId(R.raw.az);
        t51.setTitle("صوبت قلبي");
        tracks.add(t51);

        // The resource names skip from az to aab here and again from aaz to aaab further down; the
        // list order follows the code, not the resource names.
        Track t52 = new Track();
        t52.setRawId(R.raw.aab);
        t52.setTitle("الطرف الكحيل");
        tracks.add(t52);

        Track t53 = new Track();
        t53.setRawId(R.raw.aac);
        t53.setTitle("راح ورحل");
        tracks.add(t53);

        Track t54 = new Track();
        t54.setRawId(R.raw.aad);
        t54.setTitle("ابطيت عنه");
        tracks.add(t54);

        Track t55 = new Track();
        t55.setRawId(R.raw.aae);
        t55.setTitle("صغير صغير");
        tracks.add(t55);

        Track t56 = new Track();
        t56.setRawId(R.raw.aaf);
        t56.setTitle("صاحبي لاطرا لي");
        tracks.add(t56);

        Track t57 = new Track();
        t57.setRawId(R.raw.aag);
        t57.setTitle("خيال الضيقا الوعيلي");
        tracks.add(t57);

        Track t58 = new Track();
        t58.setRawId(R.raw.aah);
        t58.setTitle("ليت مالي عين تدمع");
        tracks.add(t58);

        Track t59 = new Track();
        t59.setRawId(R.raw.aai);
        t59.setTitle("ماابي الدنيا ابيك");
        tracks.add(t59);

        Track t60 = new Track();
        t60.setRawId(R.raw.aaj);
        t60.setTitle("ياشوق جوي عليه غبار");
        tracks.add(t60);

        Track t61 = new Track();
        t61.setRawId(R.raw.aak);
        t61.setTitle("لاتحدانا");
        tracks.add(t61);

        Track t62 = new Track();
        t62.setRawId(R.raw.aal);
        t62.setTitle("موعد لقاك");
        tracks.add(t62);

        Track t63 = new Track();
        t63.setRawId(R.raw.aam);
        t63.setTitle("ياهيه يالهوى");
        tracks.add(t63);

        Track t64 = new Track();
        t64.setRawId(R.raw.aan);
        t64.setTitle("غن ياصوت الفخر وازهم يامهنا");
        tracks.add(t64);

        Track t65 = new Track();
        t65.setRawId(R.raw.aao);
        t65.setTitle("جرح المعنى");
        tracks.add(t65);

        Track t66 = new Track();
        t66.setRawId(R.raw.aap);
        t66.setTitle("فواز شلع باللحون ريمكس");
        tracks.add(t66);

        Track t67 = new Track();
        t67.setRawId(R.raw.aaq);
        t67.setTitle("حس فيني");
        tracks.add(t67);

        Track t68 = new Track();
        t68.setRawId(R.raw.aar);
        t68.setTitle("عندك خبر");
        tracks.add(t68);

        Track t69 = new Track();
        t69.setRawId(R.raw.aas);
        t69.setTitle("الجن تلعب القزوعي");
        tracks.add(t69);

        Track t70 = new Track();
        t70.setRawId(R.raw.aat);
        t70.setTitle("سلطنة ياعزوتي ياعتابة");
        tracks.add(t70);

        Track t71 = new Track();
        t71.setRawId(R.raw.aau);
        t71.setTitle("حنا الحروب");
        tracks.add(t71);

        Track t72 = new Track();
        t72.setRawId(R.raw.aav);
        t72.setTitle("من نظرتك يازين");
        tracks.add(t72);

        Track t73 = new Track();
        t73.setRawId(R.raw.aaw);
        t73.setTitle("ياكنترول");
        tracks.add(t73);

        Track t74 = new Track();
        t74.setRawId(R.raw.aax);
        t74.setTitle("حكم ضميرك");
        tracks.add(t74);

        Track t75 = new Track();
        t75.setRawId(R.raw.aay);
        t75.setTitle("يامجرم");
        tracks.add(t75);

        Track t76 = new Track();
        t76.setRawId(R.raw.aaz);
        t76.setTitle("يالهجر مانبغاك");
        tracks.add(t76);

        Track t77 = new Track();
        t77.setRawId(R.raw.aaab);
        t77.setTitle("هب نسناس الهوى");
        tracks.add(t77);

        Track t78 = new Track();
        t78.setRawId(R.raw.aaac);
        t78.setTitle("ياهل العوجاء");
        tracks.add(t78);

        Track t79 = new Track();
        t79.setRawId(R.raw.aaad);
        t79.setTitle("اطير لداره");
        tracks.add(t79);

        Track t80 = new Track();
        t80.setRawId(R.raw.aaae);
        t80.setTitle("انا كل مانويت انسى");
        tracks.add(t80);

        Track t81 = new Track();
        t81.setRawId(R.raw.aaaf);
        t81.setTitle("ترشرش");
        tracks.add(t81);

        Track t82 = new Track();
        t82.setRawId(R.raw.aaag);
        t82.setTitle("الله اكبر لابنا");
        tracks.add(t82);

        Track t83 = new Track();
        t83.setRawId(R.raw.aaah);
        t83.setTitle("بعدك مايحتمل");
        tracks.add(t83);

        Track t84 = new Track();
        t84.setRawId(R.raw.aaai);
        t84.setTitle("ياعيوني انتي اجمل");
        tracks.add(t84);

        // Called only after all 85 entries are added, and given the tracks field itself, the same
        // list object that refreshUI later removes from.
        Ultils.sendTrackToPlayer(this, tracks, list, getSupportFragmentManager());

    }


    /**
     * Opens a fresh TrackDal, calls insertTrack once for each selected playlist id, then closes.
     * An empty playlists list just connects and closes with no inserts; a playlist listed twice
     * gets two insertTrack calls, and the outcome is up to TrackDal.
     */
    @Override
    public void addTrackToPlaylist(Track track, ArrayList<Playlist> playlists) {
        TrackDal t = new TrackDal(this);
        // getConnect must come before any insertTrack and close after the loop; there is no
        // try/finally, so an exception from insertTrack leaves close uncalled.
        t.getConnect();
        for (int i = 0; i < playlists.size(); i++) {
            t.insertTrack(track, playlists.get(i).getId());
        }
        t.close();

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called. Back returns to the SecondActivity already beneath
        // this screen, which finishes this one, rather than stacking another SecondActivity.
        Intent ia = new Intent(TrackActivity.this, SecondActivity.class);
        // CLEAR_TOP finishes every activity above an existing SecondActivity in the task, this one
        // included, and SINGLE_TOP lets that instance take the intent through onNewIntent instead
        // of being recreated. If no SecondActivity is in the task, a new one starts and this
        // activity stays beneath it.
        ia.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(ia);
    }

    /**
     * Every item, the home arrow included, starts SecondActivity with no flags, so each tap pushes
     * a new instance over this one, unlike Back; the superclass result is returned unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent ia = new Intent(TrackActivity.this, SecondActivity.class);
        startActivity(ia);
        return super.onOptionsItemSelected(item);
    }
}
