/*
 * Stand-in for the esafirm android-image-picker 1.x (com.esafirm.imagepicker). No registry serves
 * that library, so this stand-in gives the app the members it calls, as a small working picker
 * built on the system's own gallery (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE).
 */
package com.esafirm.imagepicker.features.camera;

/** The camera module used straight from a screen, without the picker's own screen. */
public class ImmediateCameraModule extends DefaultCameraModule {
}
