/*
 * Single callback for an implementer to start picking an avatar photo.
 */
package com.brilario.profile;

public interface IPickAvatarPhotoListener {
    public void pickAvatarPhoto();
}
