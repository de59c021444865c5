package com.jalvilin;

/**
 * Told by UrlFetcher when the app settings cannot be fetched; the start screen implements it and
 * is held in AppParameters.settingsListener.
 */
public interface SettingsListener {
	void onSettingsUnavailable();
}
