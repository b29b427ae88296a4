/*
 * Builds the string keys under which settings and state are stored, and holds lookups between
 * content type ids and their singular and plural names. Keys are of three kinds: those ending in
 * the current project id, which is read from MultiProjectManager on every call, those ending in
 * one fixed project suffix, and those with no suffix. The name tables are filled once by the
 * static blocks when the class loads, after which the lookup methods only read them.
 */
package net.pelvevik.androidcolocator.settings;

import android.util.SparseArray;

import com.greencopper.android.goevent.modules.multiproject.MultiProjectManager;

/**
 * Names of the keys used in the preferences. Some of them end with the id of the current project.
 */
public class PreferenceKeys {

    /**
     * The project id is fetched on each call, so after the current project changes the same getter
     * returns a different key, and values saved under the old project are no longer read.
     */
    public static String getMusicRecommenderUsedKey() {
        return "music_recommender_has_been_used_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getOrderingCurrentBasketKey() {
        return "ordering_current_basket_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getOrderingHistoryKey() {
        return "ordering_history_" + MultiProjectManager.getCurrentProjectId();
    }

    /**
     * Renaming any returned string here loses access to values already stored under the old key.
     */
    public static String getAlertTimeBeforeKey() {
        return "alert_time_before_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getAudioQuizBestScoreKey() {
        return "audio_quiz_best_score_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getQrCodeGenericKey() {
        return "qr_code_generic_" + MultiProjectManager.getCurrentProjectId();
    }

    /**
     * The fixed suffix does not follow the current project, so every project reads and writes the
     * same value.
     */
    public static String getAppStateKey() {
        return "state_musicmidtown-2021";
    }

    public static String getRatingKey() {
        return "rating_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getMapPersonalMarkersKey() {
        return "map_personal_markers_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getMapSearchResultIdKey() {
        return "map_search_result_id_musicmidtown-2021";
    }

    public static String getMapSearchResultTypeKey() {
        return "map_search_result_type_musicmidtown-2021";
    }

    public static String getFriendsFavoritesPrefsKey() {
        return "friends_favorites_prefs_key_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getLanguageKey() {
        return "language_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getRootStateKey() {
        return "root_state_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getNewBasicMetricsKey() {
        return "new_basic_metrics_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getNewPushMetricsKey() {
        return "new_push_metrics_" + MultiProjectManager.getCurrentProjectId();
    }

    /**
     * Returns the type id whose singular name is the given one, or 0 if there is none.
     */
    public static int getTypeIdForName(String name) {
        // Scans singular names in the SparseArray's ascending key order and stops at the first
        // match, so "venue", stored under both 4 and 6, yields 4.
        int typeId = 0;
        for (int storeIndex = 0; storeIndex < singularNames.size(); storeIndex++) {
            // Matching is exact and case-sensitive; a null name never matches, because equals is
            // called on the stored value.
            if (singularNames.valueAt(storeIndex).equals(name)) {
                typeId = singularNames.keyAt(storeIndex);
                break;
            }
        }
        // 0 is returned both for "event" and for any name that is absent.
        return typeId;
    }

    /**
     * With no suffix, this key is shared by every project.
     */
    public static String getGcUserIdKey() {
        return "gc_user_id";
    }

    public static String getMultiProjectKey() {
        return "multiProject_musicmidtown-2021";
    }

    public static String getMultiProjectEditorialKey() {
        return "multiProject_editorial";
    }

    public static String getMultiProjectLeftMenuKey() {
        return "multiProject_multiproject_left_menu";
    }

    public static String getMultiProjectSeasonKey() {
        // Uses a slash-separated suffix, unlike the hyphenated one in the other fixed keys; stored
        // values are found only under this exact string.
        return "multiProject_musicmidtown/2021";
    }

    public static String getColocatorDisableKey() {
        return "colocatorDisable_musicmidtown-2021";
    }

    public static String getPrivacyAcceptedKey() {
        return "privacy_accepted_musicmidtown-2021";
    }

    public static String getConsentKey() {
        return "consent_musicmidtown-2021";
    }

    public static String getRegisteringBackoffKey() {
        // Backoff and registration keys carry no suffix, so this state is shared across projects.
        return "registering_backoff";
    }

    public static String getUnregisteringBackoffKey() {
        return "unregistering_backoff";
    }

    public static String getRegistrationIdKey() {
        return "registration_id";
    }

    public static String getGcUserKey() {
        return "gc_user_musicmidtown-2021";
    }
    /**
     * A bare key, distinct from getAppStateKey and getRootStateKey, which both carry suffixes.
     */
    public static String getStateKey() {
        return "state";
    }

    public static String getOptInsNotificationsKey() {
        return "opt_ins_notifications";
    }

    public static String getPushTargetKey() {
        return "push_target_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getBluetoothActivatedKey() {
        return "bluetooth_activated_musicmidtown-2021";
    }

    public static String getGcmKey() {
        return "gcm_musicmidtown-2021";
    }

    public static String getPhotoPermissionKey() {
        return "photo_permission_musicmidtown-2021";
    }

    public static String getLocationPermissionKey() {
        return "location_permission_musicmidtown-2021";
    }

    public static String getPhotoPermissionIsSetKey() {
        return "photo_permission_is_set_musicmidtown-2021";
    }

    public static String getLocationPermissionIsSetKey() {
        return "location_permission_is_set_musicmidtown-2021";
    }

    public static String getBluetoothIsSetKey() {
        return "bluetooth_is_set_musicmidtown-2021";
    }

    public static String getNotificationKey() {
        return "notification_musicmidtown-2021";
    }

    public static String getNotificationPermissionKey() {
        return "notification_permission_musicmidtown-2021";
    }

    public static String getNotificationIsSetKey() {
        return "notification_is_set_musicmidtown-2021";
    }

    public static String getNotificationSoundKey() {
        return "notification_sound_musicmidtown-2021";
    }

    public static String getNotificationVibrationKey() {
        return "notification_vibration_musicmidtown-2021";
    }

    public static String getTermsOfUseKey() {
        return "termsofuse_musicmidtown-2021";
    }

    public static String getOnboardingIsFinishedKey() {
        return "onboarding_is_finished_musicmidtown-2021";
    }

    public static String getLastAlertDateKey() {
        return "last_alert_date_musicmidtown-2021";
    }

    public static String getAdvertisingIdKey() {
        return "advertising_id_musicmidtown-2021";
    }

    public static String getShowclixKey() {
        return "showclix_musicmidtown-2021";
    }

    public static String getTokenBagKey() {
        return "token_bag_musicmidtown-2021";
    }

    public static String getWeezeventAccessTokenKey() {
        return "weezeventAccessToken_musicmidtown-2021";
    }

    public static String getWeezeventSessionIdKey() {
        return "weezeventSessionId_musicmidtown-2021";
    }

    public static String getTeaserDisplayedKey() {
        return "teaser_displayed_musicmidtown-2021";
    }

    public static String getFacebookKey() {
        return "facebook_musicmidtown-2021";
    }

    public static String getMetricsKey() {
        return "metrics_musicmidtown-2021";
    }

    public static String getApplicationVersionKey() {
        return "application_version_musicmidtown-2021";
    }

    public static String getBackgroundLocationPerformedKey() {
        return "bg_location_performed_musicmidtown-2021";
    }

    public static String getDeezerPopupShownKey() {
        return "deezer_popup_shown_musicmidtown-2021";
    }

    public static String getDeezerVipLoungeFormCompletedKey() {
        return "deezerVipLoungeFormCompleted_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getOrderingLandingShownKey() {
        return "ordering_landing_shown_musicmidtown-2021";
    }

    public static String getFavoriteReminderAnimationPerformedKey() {
        return "favorite_reminder_animation_performed_musicmidtown-2021";
    }

    public static String getShareFavoritesKey() {
        return "share_favorites_musicmidtown-2021";
    }

    public static String getShowclixAccountInfoKey() {
        return "showclix_account_info";
    }

    public static String getFavoritesKey() {
        return "favorites_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getLocationNeverAskAgainKey() {
        // No suffix, so this choice about location prompts applies to every project.
        return "location_never_ask_again";
    }
    /**
     * Singular and plural names of the content types, by type id.
     */
    private static SparseArray<String> singularNames = new SparseArray<>();
    /**
     * Filled only by the second static block, using the same ids as singularNames.
     */
    private static SparseArray<String> pluralNames = new SparseArray<>();

    /**
     * SparseArray.get returns null for an id without an entry, such as 5, so callers get null
     * rather than an exception.
     */
    public static String getPluralName(int typeId) {
        return pluralNames.get(typeId);
    }

    /**
     * Same lookup over singularNames; ids 4 and 6 both give "venue".
     */
    public static String getSingularName(int typeId) {
        return singularNames.get(typeId);
    }

    public static String getDeezerKey() {
        return "deezer_musicmidtown-2021";
    }

    public static String getSpotifyAccessTokenKey() {
        return "spotifyAccessToken_musicmidtown-2021";
    }

    public static String getSpotifyRefreshTokenKey() {
        return "spotifyRefreshToken_musicmidtown-2021";
    }

    public static String getSpotifyTokenExpirationKey() {
        return "spotifyTokenExpiration_musicmidtown-2021";

    }
    public static String getSpotifyClientAccessTokenKey() {
        return "spotifyClientAccessToken_musicmidtown-2021";
    }

    public static String getSpotifyClientTokenExpirationKey() {
        return "spotifyClientTokenExpiration_musicmidtown-2021";
    }

    public static String getSpotifyIsPremiumKey() {
        return "spotifyIsPremium_musicmidtown-2021";
    }

    public static String getSoundKey() {
        return "sound_musicmidtown-2021";
    }

    /**
     * The journey keys all follow the current project, so each project keeps its own journey
     * state.
     */
    public static String getJourneyShowsKey() {
        return "journey_shows_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getJourneyEventsKey() {
        return "journey_events_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getJourneyShowsRemovedKey() {
        return "journey_shows_removed_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getJourneyIsEnabledKey() {
        return "journey_is_enabled_" + MultiProjectManager.getCurrentProjectId();
    }

    public static String getJourneyIsRunningKey() {
        return "journey_is_running_" + MultiProjectManager.getCurrentProjectId();
    }

    /**
     * Implemented by items that report their content type id; VenueListFragment receives loaded
     * data as a list of these.
     */
    public interface TypeIdentifier {
        public int getTypeId();
    }

    static {

        // Static initializers run in text order, after the field initializers above have created
        // the arrays.
        singularNames.put(0, "event");

        singularNames.put(1, "show");

        singularNames.put(2, "artist");

        singularNames.put(3, "performance");

        singularNames.put(4, "venue");

        // Id 5 has no entry in either table.
        singularNames.put(6, "venue");

        singularNames.put(7, "html");

        singularNames.put(8, "greencopperAd");

    }

    static {

        // The plural table uses the same ids; the plural for 8 is not formed from its singular
        // name.
        pluralNames.put(0, "events");

        pluralNames.put(1, "shows");

        pluralNames.put(2, "artists");

        pluralNames.put(3, "performances");

        pluralNames.put(4, "venues");

        pluralNames.put(6, "venues");

        pluralNames.put(7, "htmls");

        pluralNames.put(8, "ads");

    }

}
