/*
 * Shows a live camera preview with buttons to switch lens, cycle the flash and take a photo, and
 * turns each captured photo into a square JPEG. The camera permission is checked or requested
 * whenever the fragment becomes visible, and again at onResume, and startCamera runs once it is
 * granted. A captured frame is written to the file from imageSelector, rotated, cropped, scaled
 * and saved on an IO thread. The result then goes to bitmapProvider and imageSelector on the main
 * thread. The started flag keeps start and stop calls paired across onResume and onPause.
 */
package com.cysatix.cysatix2.ui;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.cameraview.CameraView;
import com.cysatix.CysaTixApplication;
import com.cysatix.databinding.FragmentCameraBinding;
import com.cysatix.cysatix2.tools.BitmapFunctions;
import com.cysatix.cysatix2.tools.CysatixStyleAppUtils;
import com.cysatix.cysatix2.components.ImageSelector;
import com.cysatix.utils.AnalyticsHelper;
import com.cysatix.utils.BitmapProvider;
import com.cysatix.utils.BitmapUtils;
import com.cysatix.utils.FileHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import permissions.dispatcher.PermissionUtils;

import style.popart.R;

public class CameraFragment extends RxFragment {

    /**
     * FLASH_MODES and FLASH_ICONS are parallel arrays that share flashIndex, so they must keep the
     * same order and length.
     */
    static final int[] FLASH_MODES = {
            CameraView.FLASH_AUTO,
            CameraView.FLASH_OFF,
            CameraView.FLASH_ON
    };

    static final int[] FLASH_ICONS = {
            R.drawable.ic_flash_auto,
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on
    };

    AnalyticsHelper analyticsHelper;

    FileHelper fileHelper;

    BitmapProvider bitmapProvider;

    ProgressView progressView;

    ImageSelector imageSelector;

    FragmentCameraBinding binding;

    /**
     * Starting at 1 selects FLASH_OFF and its icon; each press of the flash button moves 1 to 2 to
     * 0 to 1, that is off, on, auto and back to off.
     */
    int flashIndex = 1;   // OFF

    /**
     * Set only inside startCamera and cleared on pause or on a failed start, so the camera is
     * never started twice or stopped when it is not running.
     */
    private boolean started;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Injection runs before the listeners below are set, so analyticsHelper is ready before
        // any click can use it.
        CysaTixApplication.getApplicationComponent().inject(this);
        super.onViewCreated(view, savedInstanceState);

        binding = DataBindingUtil.bind(view);

        // The current flash mode is set before the camera starts, so the first session already
        // uses it.
        binding.camera.setFlash(FLASH_MODES[flashIndex]);
        binding.camera.addCallback(cameraCallback);
        binding.switchCamera.setOnClickListener(v -> {
            int facing = binding.camera.getFacing();
            binding.camera.setFacing(facing == CameraView.FACING_FRONT ? CameraView.FACING_BACK : CameraView.FACING_FRONT);
        });

        binding.flash.setOnClickListener(v -> {
            // The modulo wraps the index, for example (2 + 1) % 3 = 0, so it stays a valid index
            // into both arrays.
            flashIndex = (flashIndex + 1) % FLASH_MODES.length;
            binding.flash.setImageResource(FLASH_ICONS[flashIndex]);
            binding.camera.setFlash(FLASH_MODES[flashIndex]);
        });

        binding.takePicture.setOnClickListener(v -> {
            // The progress is hidden again when the work of onPictureTaken ends, well or not.
            progressView.showProgress(getString(R.string.label_please_wait));
            binding.camera.takePicture();
            // The facing value is read at tap time, so the event records which lens took the
            // picture.
            analyticsHelper.logStringEvent("select_photo", binding.camera.getFacing() == CameraView.FACING_BACK ? "Back camera" : "Front camera");
        });

        binding.cameraPermissions.setOnClickListener(v -> {
            // Uses the rationale check on the camera permission to choose between
            // handleMissingPermission and a fresh camera permission request.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                CysatixStyleAppUtils.handleMissingPermission(getContext());
            } else {
                CameraFragmentPermissionsDispatcher.requestPermission(this);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // binding is still null if the hint arrives before the view exists; onActivityCreated
        // covers that first visible case instead.
        if (isVisibleToUser && binding != null) {
            requestCameraAccess();
        }
    }

    /**
     * Logs the screen view on every call; the dispatcher starts the camera at once if permission
     * is already held, or else asks for it.
     */
    private void requestCameraAccess() {
        CameraFragmentPermissionsDispatcher.requestPermission(this);
        analyticsHelper.logScreen("Camera");
    }

    /**
     * Always swaps the permission button for the shutter button, even when the camera is already
     * running; the start itself happens only once until onPause clears the flag.
     */
    public final void startCamera() {

        binding.cameraPermissions.setVisibility(View.GONE);
        binding.takePicture.setVisibility(View.VISIBLE);

        if (started) {
            return;
        }

        try {
            // The flag is raised before start so that the catch block can reset it when start
            // throws, leaving a later onResume free to try again.
            started = true;
            binding.camera.start();
        } catch (RuntimeException rte) {
            binding.camera.stop();
            Toast.makeText(getContext(), R.string.error_camera, Toast.LENGTH_SHORT).show();
            started = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement both ProgressView and ImageSelector, or these casts
        // throw ClassCastException.
        progressView = (ProgressView) getActivity();
        imageSelector = (ImageSelector) getActivity();
        if (getUserVisibleHint()) {
            requestCameraAccess();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the preview after onPause only when permission is already held; otherwise the
        // permission flow calls startCamera later.
        if (PermissionUtils.hasSelfPermissions(getContext(), Manifest.permission.CAMERA)) {
            startCamera();
        }
    }

    @Override
    public void onPause() {
        // Clearing the flag here lets the next onResume start the camera again.
        if (started) {
            started = false;
            binding.camera.stop();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher ignores request codes that are not its own.
        CameraFragmentPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    private CameraView.Callback cameraCallback = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {

        }

        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        // The heavy work runs on the IO scheduler and the result is delivered on the main thread;
        // disposal at DESTROY_VIEW drops the result if the view is gone by then.
        @Override
        public void onPictureTaken(final CameraView cameraView, byte[] data) {
            Observable.fromCallable(() -> {
                File file = imageSelector.getImageFile();
                // The raw bytes go to disk first because getRotation works from the file path, not
                // from the byte array.
                FileHelper.writeBytes(file, data);
                int rotation = BitmapUtils.getRotation(file.getPath());
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                // CROP
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

                Matrix m = new Matrix();
                m.setRotate(rotation);
                Bitmap rotated;
                if (rotation == 270 || rotation == 180) {
                    // take the square from the far edge for these rotations
                    int startLeft = size == bitmap.getWidth() ? 0 : bitmap.getWidth() - size;
                    int startTop = size == bitmap.getHeight() ? 0 : bitmap.getHeight() - size;
                    rotated = Bitmap.createBitmap(bitmap, startLeft, startTop, size, size, m, false);
                } else {
                    rotated = Bitmap.createBitmap(bitmap, 0, 0, size, size, m, false);
                }
                rotated = BitmapFunctions.scaleToMax(rotated);
                bitmap.recycle();

                // The processed bitmap is saved into the same File object, and its Uri is paired
                // with the bitmap for the main-thread consumer.
                Uri uri = FileHelper.saveAsJpeg(rotated, file);
                return Pair.create(uri, rotated);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(pair -> {
                        progressView.hideProgress();
                        bitmapProvider.saveState(pair.first, pair.first, null);
                        imageSelector.saveImage(pair.first, pair.second);
                    }, throwable -> {
                        progressView.hideProgress();
                        throwable.printStackTrace();
                    });

        }

    };

}
