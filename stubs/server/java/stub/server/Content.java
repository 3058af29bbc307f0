// Stand-in for the app server's content database: the sample content in stubs/server/content
// (*.json records named as the app's JSON fields, files/, pages/, dictionary/), and the
// password-protected dictionary zips built from it at start-up.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

final class Content {

    /** The password the app passes to zip4j when it opens a dictionary zip (SelectLangFragment). */
    static final String ZIP_PASSWORD = "ZIP_PASSWORD_PLACEHOLDER";

    final Path root;
    /** Every record list of every content/*.json, merged by key: "langs", "packages", ... */
    private final Map<String, JsonArray> lists = new HashMap<>();
    final JsonObject version;
    /** Dictionary zip file name (Dic.file) -> the zip built at start-up. */
    final Map<String, Path> dictionaries = new HashMap<>();

    Content(Path root) throws Exception {
        this.root = root;
        JsonObject version = null;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(root.resolve("content"), "*.json")) {
            for (Path file : files) {
                try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                        if (e.getKey().equals("version")) {
                            version = e.getValue().getAsJsonObject();
                        } else {
                            lists.computeIfAbsent(e.getKey(), k -> new JsonArray()).addAll(e.getValue().getAsJsonArray());
                        }
                    }
                }
            }
        }
        this.version = version;
        // The app keeps a story's or free study's paragraphs as one JSON text in its jsondata
        // column, so the server sends the array written in the content as a string.
        for (String key : new String[]{"stories", "free_studies"}) {
            for (JsonElement e : all(key)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("jsondata", o.get("jsondata").toString());
            }
        }
        buildDictionaries(Files.createTempDirectory("stub-server"));
    }

    JsonArray all(String key) {
        return lists.getOrDefault(key, new JsonArray());
    }

    /** The records of one list whose numeric field equals value, e.g. the packages of lang_id 1. */
    JsonArray where(String key, String field, int value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : all(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsInt() == value) {
                found.add(e);
            }
        }
        return found;
    }

    /**
     * For each listed dictionary: the SQLite file Dic.dbname with the one table the app reads,
     * words (id, origin, translate), filled from content/dictionary/<dbname without .db>.tsv
     * (origin TAB translate per line), then zipped alone, AES-encrypted with the app's password,
     * into Dic.file.
     */
    private void buildDictionaries(Path work) throws Exception {
        work.toFile().deleteOnExit();
        for (JsonElement e : all("dics")) {
            JsonObject dic = e.getAsJsonObject();
            String dbname = dic.get("dbname").getAsString();
            Path db = work.resolve(dbname);
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db)) {
                try (Statement s = c.createStatement()) {
                    s.execute("CREATE TABLE words (id INTEGER PRIMARY KEY, origin TEXT, translate TEXT)");
                }
                try (PreparedStatement insert = c.prepareStatement("INSERT INTO words (origin, translate) VALUES (?, ?)")) {
                    Path words = root.resolve("content/dictionary/" + dbname.replaceFirst("\\.db$", "") + ".tsv");
                    for (String line : Files.readAllLines(words, StandardCharsets.UTF_8)) {
                        String[] cols = line.split("\t", 2);
                        insert.setString(1, cols[0]);
                        insert.setString(2, cols.length > 1 ? cols[1] : "");
                        insert.executeUpdate();
                    }
                }
            }
            Path zip = work.resolve(dic.get("file").getAsString());
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
            parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
            parameters.setPassword(ZIP_PASSWORD);
            new ZipFile(zip.toFile()).addFile(db.toFile(), parameters);
            db.toFile().deleteOnExit();
            zip.toFile().deleteOnExit();
            dictionaries.put(zip.getFileName().toString(), zip);
        }
    }

    /** A file under content/ named by a relative path, or null when it is missing or outside. */
    Path file(String relative) throws IOException {
        Path base = root.resolve("content").toRealPath();
        Path p = base.resolve(relative).normalize();
        return p.startsWith(base) && Files.isRegularFile(p) ? p : null;
    }
}
