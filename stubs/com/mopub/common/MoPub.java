package com.mopub.common;

import com.mopub.common.privacy.PersonalInfoManager;

/** Stand-in for the MoPub SDK's entry point: the ad service is not rebuilt here. */
public class MoPub {
    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
