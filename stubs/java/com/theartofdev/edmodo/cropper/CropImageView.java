// Stand-in for the Edmodo Android-Image-Cropper library's CropImageView (not served by Maven
// Central): only the crop shape the app picks.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum CropShape {RECTANGLE, OVAL}
}
