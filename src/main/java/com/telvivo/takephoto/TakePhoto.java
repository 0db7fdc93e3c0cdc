/*
 * Runs camera and picker requests for one fragment. onPickFromCapture and onPickMultiple start an
 * activity for a result and keep the camera Uri or the limit in fields, and onActivityResult reads
 * these back when the fragment forwards the answer. Each answer becomes TImage paths, with content
 * Uris copied into the cache dir, and goes to takeSuccess either directly or, once
 * onEnableCompress has set a config, after CompressImageImpl has run. Failures go to takeFail and
 * cancels to takeCancel. Only the camera path checks the storage permission, through the
 * fragment's invoke.
 */
package com.telvivo.takephoto;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Takes a photo with the camera app or picks images with the system picker for a
 * TakePhotoFragment, turns the answer into files, compresses them when enabled, and reports to
 * the fragment's takeSuccess, takeFail or takeCancel.
 */
public class TakePhoto {

    /**
     * Request codes that onActivityResult uses to tell its own answers from others; it ignores any
     * other code.
     */
    private static final int RC_PICK_FROM_CAPTURE = 1003;

    private static final int RC_PICK_MULTIPLE = 1008;

    private final TakePhotoFragment fragment;

    /**
     * Null until onEnableCompress runs; takeResult skips compression while it is null.
     */
    private CompressConfig compressConfig;

    private boolean showCompressDialog;

    /**
     * Set only when showCompressDialog is on; both compress callbacks dismiss it before reporting.
     */
    private ProgressDialog compressDialog;

    /** The file Uri the camera writes to. */
    private Uri outPutUri;

    /**
     * Upper bound on the images taken from one multiple pick; set by onPickMultiple and read in
     * onActivityResult.
     */
    private int limit;

    public TakePhoto(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    /** Compresses every result with config; showCompressDialog shows a progress dialog meanwhile. */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    /**
     * Lets the camera app write a photo into outPutUri (a file Uri). The file belongs to this app
     * under external storage, so the storage permission comes first.
     */
    public void onPickFromCapture(final Uri outPutUri) {
        InvokeParam param = new InvokeParam(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
            @Override
            public void run() {
                capture(outPutUri);
            }
        });
        // On GRANTED the capture runs now. On WAIT the fragment keeps the param and runs it after
        // a granting answer, so nothing more happens here.
        if (fragment.invoke(param) == PermissionManager.TPermissionType.GRANTED) {
            param.invoke();
        }
    }

    private void capture(Uri outPutUri) {
        // Kept so that onActivityResult can build the photo's path; the camera's result Intent is
        // not read for it.
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri target = outPutUri;
        // From Android N a file Uri can't be passed to another app, so the file is wrapped in a
        // FileProvider content Uri under this package's authority and the camera is granted read
        // and write on it. The field set above still holds the file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = fragment.getActivity();
            target = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                    new File(outPutUri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        try {
            fragment.startActivityForResult(intent, RC_PICK_FROM_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // With no camera app the fragment gets an empty result and the no-camera message.
            fragment.takeFail(TResult.of(new ArrayList<TImage>()), TExceptionType.TYPE_NO_CAMERA.getStringValue());
        }
    }

    /** Opens the system picker for images; of those picked, the first limit are taken. */
    public void onPickMultiple(int limit) {
        this.limit = limit;
        // Multiple selection is asked for only when limit is over 1. The picker can still return
        // more items, and onActivityResult cuts them to limit.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        try {
            fragment.startActivityForResult(intent, RC_PICK_MULTIPLE);
        } catch (ActivityNotFoundException e) {
            fragment.takeFail(TResult.of(new ArrayList<TImage>()), TExceptionType.TYPE_NO_MATCH_PICK_INTENT.getStringValue());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers to other request codes are left for other handlers.
        if (requestCode != RC_PICK_FROM_CAPTURE && requestCode != RC_PICK_MULTIPLE) {
            return;
        }
        // Any result other than OK, such as the user backing out, counts as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            fragment.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == RC_PICK_FROM_CAPTURE) {
                images.add(new TImage(outPutUri.getPath()));
            } else {
                // A multiple pick comes back as ClipData and a single pick may come only as
                // getData, so both are read. With limit 3 and five clip items, items 0 to 2 are
                // copied and the loop stops.
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && images.size() < limit; i++) {
                        images.add(new TImage(pathOf(clip.getItemAt(i).getUri(), i)));
                    }
                } else {
                    // With no data at all, null reaches pathOf, which fails with the Uri-null
                    // type.
                    images.add(new TImage(pathOf(data == null ? null : data.getData(), 0)));
                }
            }
        } catch (TException e) {
            // Images already copied before the failure still go to takeFail.
            fragment.takeFail(TResult.of(images), e.getDetailMessage());
            return;
        }
        takeResult(images);
    }

    /** A file Uri's own path; a content Uri is copied into a file in the cache dir. */
    private String pathOf(Uri uri, int index) throws TException {
        if (uri == null) {
            throw new TException(TExceptionType.TYPE_URI_NULL);
        }
        // File Uris are used in place, with no copy.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = fragment.getActivity();
        ContentResolver resolver = context.getContentResolver();
        InputStream in;
        try {
            in = resolver.openInputStream(uri);
        } catch (FileNotFoundException | SecurityException e) {
            in = null;
        }
        // A missing file and a refused read both end as not found.
        if (in == null) {
            throw new TException(TExceptionType.TYPE_NO_FIND);
        }
        // The extension comes from the resolver's MIME type, with jpg when none maps. The time
        // plus the index keeps the names of one pick apart.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(context.getCacheDir(),
                "takephoto_" + System.currentTimeMillis() + "_" + index + "." + (extension == null ? "jpg" : extension));
        byte[] buffer = new byte[8192];
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new TException(TExceptionType.TYPE_WRITE_FAIL);
        }
        return file.getPath();
    }

    private void takeResult(ArrayList<TImage> images) {
        // With compression off, the images go out as they are.
        if (compressConfig == null) {
            fragment.takeSuccess(TResult.of(images));
            return;
        }
        if (showCompressDialog) {
            compressDialog = ProgressDialog.show(fragment.getActivity(), null, "正在压缩照片...");
        }
        // Success and failure alike dismiss the dialog, if one was shown, and then report to the
        // fragment.
        new CompressImageImpl(fragment.getActivity(), compressConfig, images, new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> images) {
                if (compressDialog != null) compressDialog.dismiss();
                fragment.takeSuccess(TResult.of(images));
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> images, String msg) {
                if (compressDialog != null) compressDialog.dismiss();
                fragment.takeFail(TResult.of(images), msg);
            }
        }).compress();
    }
}
