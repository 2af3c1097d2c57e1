// Stands in for Android's media provider (MediaStore's external files and images, authority "media"),
// which is part of the device: it serves the image files under the folder that the system property
// "mediastore.folder" names, each folder holding images being a bucket. A query applies in Java what
// the app's SQL asks: terms "column op value" (value ? or a literal) joined by AND, the ") GROUP BY
// (column" suffix, and ORDER BY one column, ASC or DESC.
package stubs.mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.MediaStore.Images.ImageColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Rows come from walking the folder on every query and openFile, so new files need no media scan
 * as on a device.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*(=|!=|>|<)\\s*(\\?|'[^']*'|-?\\d+)\\s*");

    @Override
    public boolean onCreate() {
        return true;
    }

    /** One row of every column for each image file under the folder. */
    private static List<Map<String, Object>> images() {
        List<Map<String, Object>> rows = new ArrayList<>();
        File folder = new File(System.getProperty("mediastore.folder", ""));
        if (!folder.isDirectory()) {
            return rows;
        }
        try (Stream<Path> paths = Files.walk(folder.toPath())) {
            for (File file : paths.map(Path::toFile).filter(File::isFile).sorted().collect(Collectors.toList())) {
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                if (mime == null || !mime.startsWith("image/")) {
                    continue;
                }
                File bucket = file.getParentFile();
                Map<String, Object> row = new LinkedHashMap<>();
                // Unlike the device's sequential row ids, an id is the path's hash read as
                // unsigned, so a hash of -1 gives 4294967295; openFile matches that Long.
                row.put(ImageColumns._ID, file.getPath().hashCode() & 0xffffffffL);
                row.put(ImageColumns.DISPLAY_NAME, file.getName());
                row.put(ImageColumns.MIME_TYPE, mime);
                row.put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_IMAGE);
                row.put(ImageColumns.SIZE, file.length());
                row.put(ImageColumns.BUCKET_ID, String.valueOf(bucket.getPath().toLowerCase().hashCode()));
                row.put(ImageColumns.BUCKET_DISPLAY_NAME, bucket.getName());
                // The file's modification time, where the device's provider takes the date from
                // the image's metadata when it has one.
                row.put(ImageColumns.DATE_TAKEN, file.lastModified());
                row.put(ImageColumns.DATA, file.getPath());
                rows.add(row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    private static boolean matches(Object value, String op, String operand) {
        if (value == null) {
            return false;
        }
        int c = value instanceof Number ? Long.compare(((Number) value).longValue(), Long.parseLong(operand))
                : value.toString().compareTo(operand);
        switch (op) {
            case "=": return c == 0;
            case "!=": return c != 0;
            case ">": return c > 0;
            default: return c < 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] where = selection == null ? new String[]{""} : selection.split("\\) GROUP BY \\(", 2);
        List<Map<String, Object>> rows = images();
        int arg = 0;
        for (String term : where[0].isEmpty() ? new String[0] : where[0].split("(?i)\\s+AND\\s+")) {
            Matcher m = TERM.matcher(term);
            if (!m.matches()) {
                throw new IllegalArgumentException("unsupported selection term: " + term);
            }
            String column = m.group(1), op = m.group(2);
            String operand = m.group(3).equals("?") ? selectionArgs[arg++] : m.group(3).replace("'", "");
            rows.removeIf(row -> !matches(row.get(column), op, operand));
        }
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> comparator = Comparator.comparing(row -> (Comparable) row.get(order[0]));
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
        }
        if (where.length > 1) {
            Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
            rows.forEach(row -> groups.putIfAbsent(row.get(where[1].trim()), row));
            rows = new ArrayList<>(groups.values());
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            // A projected column the row lacks gives null here, where the device's provider
            // rejects an unknown column.
            cursor.addRow(Stream.of(projection).map(row::get).toArray());
        }
        return cursor;
    }

    /** The image file of content://media/external/images/media/<id>, read-only. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        for (Map<String, Object> row : images()) {
            if (row.get(ImageColumns._ID).equals(id)) {
                return ParcelFileDescriptor.open(new File((String) row.get(ImageColumns.DATA)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        // Gives no type, while the device's provider names the type of the uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
