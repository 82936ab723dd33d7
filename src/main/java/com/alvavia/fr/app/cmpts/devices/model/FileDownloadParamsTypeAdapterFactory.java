package com.alvavia.fr.app.cmpts.devices.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.alvavia.fr.app.cmpts.devices.model.FileDownloadParamsImpl.Builder;

import java.io.IOException;

/**
 * Gson calls create for each requested type; this factory answers only for FileDownloadParams and
 * its Impl, using a field-by-field mapping instead of reflection.
 */
public final class FileDownloadParamsTypeAdapterFactory implements TypeAdapterFactory {

  private static class FileDownloadParamsTypeAdapter extends TypeAdapter<FileDownloadParams> {
    FileDownloadParamsTypeAdapter(Gson gson) {
    }

    /**
     * Exact raw-type match only: any other FileDownloadParams implementation falls through to
     * Gson's other factories.
     */
    static boolean isSupported(TypeToken<?> type) {
      if (FileDownloadParams.class != type.getRawType() && FileDownloadParamsImpl.class != type.getRawType()) {
        return false;
      }
      return true;
    }

    @Override
    public void write(JsonWriter jsonWriter, FileDownloadParams value) throws IOException {
      // A null object is handled here because writeParams calls every getter on it.
      if (value == null) {
        jsonWriter.f();
        return;
      }
      writeParams(jsonWriter, value);
    }

    @Override
    public FileDownloadParams read(JsonReader jsonReader) throws IOException {
      return readParams(jsonReader);
    }

    /**
     * Key names must match readField and the Builder's attribute names; renaming one side only
     * makes build() fail when reading.
     */
    private void writeParams(JsonWriter jsonWriter, FileDownloadParams instance) throws IOException {
      jsonWriter.d();
      jsonWriter.a("dl_speed");
      jsonWriter.a(instance.getDlSpeed());
      jsonWriter.a("dl_success");
      jsonWriter.a(instance.getDlSuccess());
      jsonWriter.a("dl_time");
      jsonWriter.a(instance.getDlTime());
      jsonWriter.a("dl_type");
      jsonWriter.a(instance.getDlType());
      jsonWriter.a("file_size");
      jsonWriter.a(instance.getFileSize());
      jsonWriter.a("file_type");
      jsonWriter.a(instance.getFileType());
      jsonWriter.a("notes");
      jsonWriter.b(instance.getNotes());
      jsonWriter.e();
    }

    /**
     * All seven keys must appear: build() throws IllegalStateException naming the missing ones. A
     * repeated key keeps its last value.
     */
    private FileDownloadParams readParams(JsonReader jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      FileDownloadParamsImpl.Builder builder = FileDownloadParamsImpl.builder();
      jsonReader.c();
      while (jsonReader.e()) {
        readField(jsonReader, builder);
      }
      jsonReader.d();
      return builder.build();
    }

    // Dispatches on the first character, then the full name; unknown fields are skipped.
    private void readField(JsonReader jsonReader, Builder builder) throws IOException {
      // An empty key name makes charAt(0) throw StringIndexOutOfBoundsException.
      String _name = jsonReader.g();
      switch (_name.charAt(0)) {
        case 'd':
          if ("dl_speed".equals(_name)) {
            readDlSpeed(jsonReader, builder);
            return;
          } else if ("dl_success".equals(_name)) {
            readDlSuccess(jsonReader, builder);
            return;
          } else if ("dl_time".equals(_name)) {
            readDlTime(jsonReader, builder);
            return;
          } else if ("dl_type".equals(_name)) {
            readDlType(jsonReader, builder);
            return;
          } else {
            jsonReader.n();
            return;
          }
        case 'f':
          if ("file_size".equals(_name)) {
            readFileSize(jsonReader, builder);
            return;
          } else if ("file_type".equals(_name)) {
            readFileType(jsonReader, builder);
            return;
          } else {
            jsonReader.n();
            return;
          }
        case 'n':
          if ("notes".equals(_name)) {
            readNotes(jsonReader, builder);
            return;
          } else {
            jsonReader.n();
            return;
          }
        default:
          jsonReader.n();
          return;
      }
    }

    private void readDlSpeed(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setDlSpeed(jsonReader.m());
    }

    private void readDlSuccess(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setDlSuccess(jsonReader.m());
    }

    private void readDlTime(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setDlTime(jsonReader.m());
    }

    private void readDlType(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setDlType(jsonReader.m());
    }

    private void readFileSize(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setFileSize(jsonReader.m());
    }

    private void readFileType(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setFileType(jsonReader.m());
    }

    /**
     * setNotes rejects null with NullPointerException("notes"), so notes must carry a value.
     */
    private void readNotes(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setNotes(jsonReader.h());
    }
  }

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null lets Gson try the next factory. The unchecked cast holds because T is
    // FileDownloadParams or FileDownloadParamsImpl, and read only yields FileDownloadParamsImpl.
    if (FileDownloadParamsTypeAdapter.isSupported(type)) {
      return (TypeAdapter<T>) new FileDownloadParamsTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersModel(FileDownloadParams)";
  }
}
