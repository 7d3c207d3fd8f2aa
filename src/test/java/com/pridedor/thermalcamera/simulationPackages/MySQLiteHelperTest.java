/*
 * Checks MySQLiteHelper against its database under Robolectric. A language value reads back as the
 * latest one written and as "english" once none is stored. The policy state reads "yes" after the
 * setter and "no" after the clearing call.
 */
package com.pridedor.thermalcamera.simulationPackages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {

    /**
     * Both tests expect empty storage at their start, since their first reads assert the
     * empty-case values.
     */
    private final MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());

    @Test
    public void languageReadsTheLastStoredValueAndEnglishWhenEmpty() {
        assertEquals("english", helper.GetUserAppLanguageLevel());
        helper.ChangUserAppLanguageLevel("urdu");
        // Two writes in a row make sure the read returns the last value, not the first.
        helper.ChangUserAppLanguageLevel("pashto");
        assertEquals("pashto", helper.GetUserAppLanguageLevel());
        helper.DeletUserPreviousAppLanguageLevel();
        assertEquals("english", helper.GetUserAppLanguageLevel());
    }

    @Test
    public void privacyPolicyReadsYesOnceAcceptedAndNoWhenEmpty() {
        assertEquals("no", helper.Check_ka_de_User_Policy_Halath());
        helper.Set_Ka_Cha_User_PrivayPolcy_kabeela_kda();
        assertEquals("yes", helper.Check_ka_de_User_Policy_Halath());
        helper.Privacy_Policy_Makhesheneye_value_khatam_ka();
        assertEquals("no", helper.Check_ka_de_User_Policy_Halath());
        // Setting again after clearing checks that the setter also works on a table it has just
        // emptied.
        helper.Set_Ka_Cha_User_PrivayPolcy_kabeela_kda();
        assertEquals("yes", helper.Check_ka_de_User_Policy_Halath());
    }
}
