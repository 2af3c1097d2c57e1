/*
 * Injection entry points for the application, the about, camera and gallery fragments and the
 * gallery activity. It also creates a FiltersComponent from a given FiltersModule.
 */
package com.cysatix.cysatix2.di;

import com.cysatix.CysaTixApplication;
import com.cysatix.cysatix2.ui.AboutFragment;
import com.cysatix.cysatix2.ui.CameraFragment;
import com.cysatix.cysatix2.ui.GalleryActivity;
import com.cysatix.cysatix2.ui.GalleryFragment;

public interface ApplicationComponent {

    void inject(AboutFragment aboutFragment);

    void inject(CysaTixApplication cysaTixApplication);

    void inject(GalleryActivity galleryActivity);

    void inject(CameraFragment cameraFragment);

    void inject(GalleryFragment galleryFragment);

    FiltersComponent createFiltersComponent(FiltersModule filtersModule);

}
