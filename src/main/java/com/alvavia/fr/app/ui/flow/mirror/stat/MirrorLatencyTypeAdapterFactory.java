/*
 * Converts MirrorLatency values to and from JSON for Gson. The factory supplies an adapter only
 * for the raw types MirrorLatency and ImmutableMirrorLatency, and returns null for any other type
 * so Gson keeps searching. Writing emits seven fields as one object. Reading sends each key, by
 * its first letter, to a reader that sets the matching builder property, skips unknown keys, and
 * builds an ImmutableMirrorLatency after the object closes.
 */
package com.alvavia.fr.app.ui.flow.mirror.stat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class MirrorLatencyTypeAdapterFactory implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    @SuppressWarnings("rawtypes") // acknowledge usage of raw type
    final TypeAdapter result =
        MirrorLatencyTypeAdapter.accepts(type)
            ? new MirrorLatencyTypeAdapter(gson)
            : null;
    return (TypeAdapter<T>) result;
  }

  @Override
  public String toString() {
    return "GsonAdaptersMirrorLatency(MirrorLatency)";
  }

  private static class MirrorLatencyTypeAdapter extends TypeAdapter<MirrorLatency> {

    /**
     * The Gson argument is not used, since every field is read and written as a scalar and needs
     * no nested adapter.
     */
    MirrorLatencyTypeAdapter(Gson gson) {
    }

    /**
     * The match is on the exact raw class, so any other MirrorLatency implementation is not
     * claimed.
     */
    static boolean accepts(TypeToken<?> type) {
      return MirrorLatency.class == type.getRawType() || ImmutableMirrorLatency.class == type.getRawType();
    }


    @Override
    public void write(JsonWriter out, MirrorLatency instance) throws IOException {
      // A null sample is written as JSON null, which is what a null element of latency_info
      // becomes.
      if (instance == null) {
        out.nullValue();
      } else {
        writeLatency(out, instance);
      }
    }

    @Override
    public MirrorLatency read(JsonReader in) throws IOException {
      return readLatency(in);
    }

    public MirrorLatency readLatency(JsonReader in) throws IOException {
      return parseLatency(in);
    }

    private void writeLatency(JsonWriter out, MirrorLatency instance) throws IOException {
      out.beginObject();
      out.name("fps");
      out.value(instance.fps());
      out.name("bytes_per_seconds");
      out.value(instance.bytes_per_seconds());
      out.name("encode_latency");
      out.value(instance.encode_latency());
      out.name("network_latency");
      out.value(instance.network_latency());
      out.name("decode_latency");
      out.value(instance.decode_latency());
      out.name("render_latency");
      out.value(instance.render_latency());
      out.name("total_latency");
      out.value(instance.total_latency());
      out.endObject();
    }

    private MirrorLatency parseLatency(JsonReader in) throws IOException {
      // A JSON null is consumed and returns null, so the reader is left after the value.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      ImmutableMirrorLatency.Builder builder = ImmutableMirrorLatency.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void readField(JsonReader in, ImmutableMirrorLatency.Builder builder) throws IOException {
      String fieldName = in.nextName();
      // The switch on the first character picks the single candidate name before the equals check.
      // charAt(0) needs a non-empty key; an empty key throws StringIndexOutOfBoundsException.
      switch (fieldName.charAt(0)) {
        case 'f': {
          if ("fps".equals(fieldName)) {
            readFps(in, builder);
            return;
          }
          break;
        }
        case 'b': {
          if ("bytes_per_seconds".equals(fieldName)) {
            readBytesPerSeconds(in, builder);
            return;
          }
          break;
        }
        case 'e': {
          if ("encode_latency".equals(fieldName)) {
            readEncodeLatency(in, builder);
            return;
          }
          break;
        }
        case 'n': {
          if ("network_latency".equals(fieldName)) {
            readNetworkLatency(in, builder);
            return;
          }
          break;
        }
        case 'd': {
          if ("decode_latency".equals(fieldName)) {
            readDecodeLatency(in, builder);
            return;
          }
          break;
        }
        case 'r': {
          if ("render_latency".equals(fieldName)) {
            readRenderLatency(in, builder);
            return;
          }
          break;
        }
        case 't': {
          if ("total_latency".equals(fieldName)) {
            readTotalLatency(in, builder);
            return;
          }
          break;
        }
        default:
      }
      // An unknown key, or a known first letter with a different name such as "frames", has its
      // value skipped, nested content included.
      in.skipValue();
    }

    private void readFps(JsonReader in, ImmutableMirrorLatency.Builder builder) throws IOException {
      // nextInt also parses a quoted number such as "30". A fractional value, or one beyond int
      // range such as 3000000000, throws NumberFormatException; the same holds for every field
      // read in this adapter.
      builder.fps(in.nextInt());
    }

    private void readBytesPerSeconds(JsonReader in, ImmutableMirrorLatency.Builder builder) throws IOException {
      builder.bytesPerSeconds(in.nextInt());
    }

    private void readEncodeLatency(JsonReader in, ImmutableMirrorLatency.Builder builder) throws IOException {
      builder.encodeLatency(in.nextInt());
    }

    private void readNetworkLatency(JsonReader in, ImmutableMirrorLatency.Builder builder) throws IOException {
      builder.networkLatency(in.nextInt());
    }

    private void readDecodeLatency(JsonReader in, ImmutableMirrorLatency.Builder builder) throws IOException {
      builder.decodeLatency(in.nextInt());
    }

    private void readRenderLatency(JsonReader in, ImmutableMirrorLatency.Builder builder) throws IOException {
      builder.renderLatency(in.nextInt());
    }

    private void readTotalLatency(JsonReader in, ImmutableMirrorLatency.Builder builder) throws IOException {
      builder.totalLatency(in.nextInt());
    }
  }
}
