package com.jalvilin.worker;

/**
 * The Thread which updates the downloaded message status.
 * 
 */
final class MessageStatusThread extends Thread
{

	private final MessageProcess parameters;

	/**
	 * @param parameters
	 *            This backs up a MessageProcess parameters.
	 */
	MessageStatusThread(MessageProcess parameters) {
		this.parameters = parameters;
	}

	/**
	 * For Running in background
	 */
	@Override
	public final void run() {
		try {
			AppParameters.messageDownloading = true;
			// Re-reads selectedAlerts when the thread runs, so a change made after the thread is
			// created is what gets sent.
			this.parameters.setMessage(AppParameters.selectedAlerts);
			this.parameters.sendRequest(true);
			// Reset only on success; if sendRequest throws, messageDownloading stays true.
			AppParameters.messageDownloading = false;
		} catch (Exception e) {
			Logger.logError("AppParameters", "updateMsgStatusToDownloaded",AppParameters.appParamsTag, e);
		}
	}
}
