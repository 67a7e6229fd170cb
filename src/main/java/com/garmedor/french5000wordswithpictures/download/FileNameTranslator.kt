/*
 * Gives each UI text that comes in the user's language a constant, whose fileName string
 * identifies its file. A constant can be renamed in code, but its string has to keep matching the
 * file name in the assets.
 */
package com.garmedor.french5000wordswithpictures.download

/**
 * The UI texts that come in the user's language: each names its translation file in
 * assets/translator/.
 */
enum class FileNameTranslator(val fileName: String) {
    Topic("topic"),
    PleaseCheckYourInternetConnectionAndTryAgain("please_check_your_internet_connection_and_try_again"),
    ChangeLanguage("change_language"),
    RateThisApp("rate_this_app"),
    AboutApp("about_app"),
    LearnFasterWithPremium("learn_faster_with_premium"),
    UpgradeTodayAndGetExclusiveAccessToYourPersonalized("upgrade_today_and_get_exclusive_access_to_your_personalized"),
    UnlockAllContent("unlock_all_content"),
    MasterMoreVocabulary("master_more_vocabulary"),
    NoAdsOfflineAccess("no_ads_offline_access"),
    BuyOnceUseForever("buy_once_use_forever"),
    restore_purchase("restore_purchase"),
    BuyNow("buy_now")
}
