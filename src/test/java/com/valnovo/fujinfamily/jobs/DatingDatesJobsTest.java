package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.row;
import static com.valnovo.fujinfamily.jobs.DatingJobsTest.clickRow;
import static com.valnovo.fujinfamily.jobs.DatingJobsTest.names;
import static com.valnovo.fujinfamily.jobs.RowsJobsTest.mainAs;
import static com.valnovo.fujinfamily.jobs.RowsJobsTest.openFromHub;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.DatingMemberActivity;
import com.valnovo.fujinfamily.activity.DatingMemberMainActivity;
import com.valnovo.fujinfamily.activity.DatingMsgActivity;
import com.valnovo.fujinfamily.activity.DatingMsgLikeActivity;
import com.valnovo.fujinfamily.activity.DatingSearchListActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A member's profile saved through 編輯資料 (birth date as the app sends it) is still found by search and 喜歡我的. */
@RunWith(RobolectricTestRunner.class)
public class DatingDatesJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        SocialSecurityJobsTest.clickableAgain();
    }

    /** 搜索 by conditions (sex, age range) on the dating screen; the result list of the screen the app opens. */
    private static RecyclerView search(Activity dating, int sex, String minAge, String maxAge) throws Exception {
        ((EditText) dating.findViewById(R.id.dating_search_age_min)).setText(minAge);
        ((EditText) dating.findViewById(R.id.dating_search_age_max)).setText(maxAge);
        dating.findViewById(sex).performClick();
        dating.findViewById(R.id.dating_search_btn).performClick();
        return Robolectric.buildActivity(DatingSearchListActivity.class, TestSupport.nextStarted(null, DatingSearchListActivity.class))
                .setup().get().findViewById(R.id.dating_search_recyclerview);
    }

    /** After A saves the profile, A still finds B and says 感興趣; B finds A by age and in 喜歡我的. */
    @Test
    public void savedProfileIsFoundByAgeAndInLikes() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        TestSupport.stubData("hr/dating_queryMembers", row("empNo", "DT26A", "empName", "張志偉", "sex", "1",
                "datBir", (year - 30) + "-01-01T00:00:00", "loveDeclaration", "張志偉的宣言"));
        TestSupport.stubData("hr/dating_queryMembers", row("empNo", "DT26B", "empName", "李美玲", "sex", "0",
                "datBir", (year - 27) + "-01-01T00:00:00", "loveDeclaration", "李美玲的宣言"));

        MainActivity main = mainAs("DT26A");
        Activity dating = openFromHub(main, TestSupport.home(main), "黨工團服務", "遇見ING", DatingMemberMainActivity.class);
        TestSupport.idleUntil(() -> {
            if (dating.findViewById(R.id.dating_edit_declaration) == null) dating.findViewById(R.id.dating_mine_edit).performClick();
            return dating.findViewById(R.id.dating_edit_declaration) != null;
        }, 15000);
        ((EditText) dating.findViewById(R.id.dating_edit_declaration)).setText("願得一心人");
        dating.findViewById(R.id.dating_edit_save).performClick();
        TestSupport.idleUntil(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
        TestSupport.idleUntil(() -> dating.findViewById(R.id.dating_search_btn) != null, 15000);
        RecyclerView women = search(dating, R.id.dating_search_sex_female, "27", "27");
        TestSupport.idleUntil(() -> names(women).contains("李美玲|"), 15000);
        clickRow(women, Arrays.asList(names(women).split("\\|")).indexOf("李美玲"));
        Activity page = Robolectric.buildActivity(DatingMemberActivity.class, TestSupport.nextStarted(null, DatingMemberActivity.class)).setup().get();
        TestSupport.idleUntil(() -> ((TextView) page.findViewById(R.id.member_name)).getText().toString().startsWith("DT26B"), 15000);
        page.findViewById(R.id.member_interest).performClick();
        assertEquals("已將李美玲加入感興趣的人", String.valueOf(ShadowToast.getTextOfLatestToast()));

        MainActivity mainB = mainAs("DT26B");
        Activity datingB = openFromHub(mainB, TestSupport.home(mainB), "黨工團服務", "遇見ING", DatingMemberMainActivity.class);
        RecyclerView men = search(datingB, R.id.dating_search_sex_male, "25", "35");
        TestSupport.idleUntil(() -> names(men).contains("張志偉|"), 15000);
        datingB.findViewById(R.id.dating_main_msg).performClick();
        Activity msgs = Robolectric.buildActivity(DatingMsgActivity.class, TestSupport.nextStarted(null, DatingMsgActivity.class)).setup().get();
        msgs.findViewById(R.id.dating_msg_like).performClick();
        RecyclerView likes = Robolectric.buildActivity(DatingMsgLikeActivity.class, TestSupport.nextStarted(null, DatingMsgLikeActivity.class))
                .setup().get().findViewById(R.id.lovelist_item_recyclerview);
        TestSupport.idleUntil(() -> names(likes).contains("張志偉"), 15000);
        assertEquals("張志偉|", names(likes));
    }
}
