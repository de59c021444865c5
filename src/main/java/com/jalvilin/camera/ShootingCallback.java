package com.jalvilin.camera;

/**
 * Link from the focus overlay and the save task back to the camera preview: autoFocus() asks the
 * camera to focus, onImageSaved() reports that one kept preview frame has been written.
 */
interface ShootingCallback
{
	void autoFocus();

	void onImageSaved();
}
