/*
 * Lets Gson convert FileDownloadParams to and from JSON objects with snake_case keys. create
 * returns an adapter only for the interface or the Impl class, and returns null for any other type
 * so that Gson moves on to its other factories. Writing emits all seven fields in a fixed order.
 * Reading passes each known key to a FileDownloadParamsImpl.Builder and then calls build, so an
 * object missing any of the seven keys fails with IllegalStateException.
 */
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

public final class FileDownloadParamsTypeAdapterFactory implements TypeAdapterFactory {

  private static class FileDownloadParamsTypeAdapter extends TypeAdapter<FileDownloadParams> {
    FileDownloadParamsTypeAdapter(Gson gson) {
    }

    static boolean isSupported(TypeToken<?> type) {
      // Raw types are compared exactly, so no other implementation of FileDownloadParams is
      // handled by this adapter.
      if (FileDownloadParams.class != type.getRawType() && FileDownloadParamsImpl.class != type.getRawType()) {
        return false;
      }
      return true;
    }

    @Override
    public void write(JsonWriter jsonWriter, FileDownloadParams value) throws IOException {
      // A null value is written as JSON null, not as an empty object.
      if (value == null) {
        jsonWriter.nullValue();
        return;
      }
      writeParams(jsonWriter, value);
    }

    @Override
    public FileDownloadParams read(JsonReader jsonReader) throws IOException {
      return readParams(jsonReader);
    }

    private void writeParams(JsonWriter jsonWriter, FileDownloadParams instance) throws IOException {
      // Values come from the interface getters, so write does not depend on the Impl class.
      jsonWriter.beginObject();
      jsonWriter.name("dl_speed");
      jsonWriter.value(instance.getDlSpeed());
      jsonWriter.name("dl_success");
      jsonWriter.value(instance.getDlSuccess());
      jsonWriter.name("dl_time");
      jsonWriter.value(instance.getDlTime());
      jsonWriter.name("dl_type");
      jsonWriter.value(instance.getDlType());
      jsonWriter.name("file_size");
      jsonWriter.value(instance.getFileSize());
      jsonWriter.name("file_type");
      jsonWriter.value(instance.getFileType());
      jsonWriter.name("notes");
      jsonWriter.value(instance.getNotes());
      jsonWriter.endObject();
    }

    private FileDownloadParams readParams(JsonReader jsonReader) throws IOException {
      // JSON null is consumed and read back as null, the same value write turns into JSON null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      FileDownloadParamsImpl.Builder builder = FileDownloadParamsImpl.builder();
      jsonReader.beginObject();
      // Keys are handled in the order they arrive; a repeated key calls the same setter again, so
      // its last value is kept.
      while (jsonReader.hasNext()) {
        readField(jsonReader, builder);
      }
      jsonReader.endObject();
      // build throws IllegalStateException listing any keys that never appeared; an object without
      // notes, for example, fails with [notes].
      return builder.build();
    }

    // Dispatches on the first character, then the full name; unknown fields are skipped.
    private void readField(JsonReader jsonReader, Builder builder) throws IOException {
      String _name = jsonReader.nextName();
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
            // A key that starts with d but matches none of the four names has its whole value
            // skipped, including any nested object or array.
            jsonReader.skipValue();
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
            jsonReader.skipValue();
            return;
          }
        case 'n':
          if ("notes".equals(_name)) {
            readNotes(jsonReader, builder);
            return;
          } else {
            jsonReader.skipValue();
            return;
          }
        default:
          jsonReader.skipValue();
          return;
      }
    }

    private void readDlSpeed(JsonReader jsonReader, Builder builder) throws IOException {
      // nextInt accepts a number or numeric string that fits in an int and throws
      // NumberFormatException otherwise, as it does for 1.5.
      builder.setDlSpeed(jsonReader.nextInt());
    }

    private void readDlSuccess(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setDlSuccess(jsonReader.nextInt());
    }

    private void readDlTime(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setDlTime(jsonReader.nextInt());
    }

    private void readDlType(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setDlType(jsonReader.nextInt());
    }

    private void readFileSize(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setFileSize(jsonReader.nextInt());
    }

    private void readFileType(JsonReader jsonReader, Builder builder) throws IOException {
      builder.setFileType(jsonReader.nextInt());
    }

    private void readNotes(JsonReader jsonReader, Builder builder) throws IOException {
      // nextString also accepts a number and returns its text, but a JSON null here throws
      // IllegalStateException before setNotes is reached.
      builder.setNotes(jsonReader.nextString());
    }
  }

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // The unchecked cast holds for both supported types because read returns either null or a
    // FileDownloadParamsImpl from the builder.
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
