/*
 * Converts MirrorLatencyReport values to and from JSON for Gson. The factory gives Gson an adapter
 * only when the requested raw type is MirrorLatencyReport or ImmutableMirrorLatencyReport, and
 * returns null otherwise so Gson keeps looking through its other factories. Writing emits every
 * report field under a fixed snake_case key, with latency_info as an array whose elements go
 * through Gson's adapter for MirrorLatency. Reading walks the object key by key and sends each
 * known key to a reader that sets the matching builder property. It skips unknown keys and builds
 * an ImmutableMirrorLatencyReport once the object closes.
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
import java.util.List;

public final class MirrorLatencyReportTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        @SuppressWarnings("rawtypes") // acknowledge usage of raw type
                final TypeAdapter result =
                MirrorLatencyReportTypeAdapter.accepts(type)
                        ? new MirrorLatencyReportTypeAdapter(gson)
                        : null;
        // The unchecked cast holds because a non-null adapter is returned only for the two
        // accepted raw types, and the adapter writes any MirrorLatencyReport and reads back what
        // builder.build() produces.
        return (TypeAdapter<T>) result;
    }

    @Override
    public String toString() {
        return "GsonAdaptersMirrorLatencyReport(MirrorLatencyReport)";
    }

    private static class MirrorLatencyReportTypeAdapter extends TypeAdapter<MirrorLatencyReport> {
        public final MirrorLatency NULL_LATENCY = null;

        private final TypeAdapter<MirrorLatency> latencyAdapter;

        /**
         * The MirrorLatency adapter is looked up once here and reused for every latency_info
         * element in both directions. When MirrorLatencyTypeAdapterFactory is registered on the
         * same Gson, as MirrorLatencyReporter does, this lookup yields that factory's adapter.
         */
        MirrorLatencyReportTypeAdapter(Gson gson) {
            this.latencyAdapter = gson.getAdapter(MirrorLatency.class);
        }

        /**
         * The match is on the exact raw class, so other implementations or subclasses of
         * MirrorLatencyReport are not claimed, and any generic parameters on the token are
         * ignored.
         */
        static boolean accepts(TypeToken<?> type) {
            return MirrorLatencyReport.class == type.getRawType()
                    || ImmutableMirrorLatencyReport.class == type.getRawType();
        }

        @Override
        public void write(JsonWriter out, MirrorLatencyReport instance)
                throws IOException {
            // A null report is written as JSON null, so writeReport is never called with null.
            if (instance == null) {
                out.nullValue();
            } else {
                writeReport(out, instance);
            }
        }

        @Override
        public MirrorLatencyReport read(JsonReader in) throws IOException {
            // A JSON null reads back as null, and an object reads back as a new
            // ImmutableMirrorLatencyReport.
            return readReport(in);
        }

        public MirrorLatencyReport readReport(JsonReader in) throws IOException {
            return parseReport(in);
        }

        private void writeReport(JsonWriter out, MirrorLatencyReport instance)
                throws IOException {
            // Keys are written in a fixed order. readField accepts them in any order, so this
            // order affects only the output text, not whether it can be read back.
            out.beginObject();
            out.name("device_model");
            out.value(instance.device_model());
            out.name("device_ver");
            out.value(instance.device_ver());
            out.name("device_uuid");
            out.value(instance.device_uuid());
            out.name("device_name");
            out.value(instance.device_name());
            out.name("app_ver");
            out.value(instance.app_ver());
            out.name("daemon_ver");
            out.value(instance.daemon_ver());
            out.name("device_status");
            out.value(instance.device_status());
            out.name("network");
            out.value(instance.network());
            out.name("fr_addr");
            out.value(instance.fr_addr());
            out.name("frame_height");
            out.value(instance.frame_height());
            out.name("frame_width");
            out.value(instance.frame_width());
            out.name("bit_rate");
            out.value(instance.bit_rate());
            out.name("frame_rate");
            out.value(instance.frame_rate());
            out.name("i_frame_interval");
            out.value(instance.i_frame_interval());
            List<MirrorLatency> latency_info = instance.latency_info();
            out.name("latency_info");
            out.beginArray();
            // Elements are written in list order, each by latencyAdapter, so a null element is
            // written as JSON null by that adapter's null branch.
            for (MirrorLatency listItem : latency_info) {
                latencyAdapter.write(out, listItem);
            }
            out.endArray();
            out.name("fr_device_info");
            out.value(instance.fr_device_info());
            out.endObject();
        }

        private MirrorLatencyReport parseReport(JsonReader in) throws IOException {
            // A JSON null is consumed so the reader is left after it, and null is returned instead
            // of a report.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Every value is collected in the builder, and build() runs only after all keys have
            // been consumed, so key order in the input does not matter.
            ImmutableMirrorLatencyReport.Builder builder = ImmutableMirrorLatencyReport.builder();
            in.beginObject();
            while (in.hasNext()) {
                readField(in, builder);
            }
            in.endObject();
            return builder.build();
        }

        private void readField(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            String fieldName = in.nextName();
            // The switch on the first character narrows the candidates before the exact equals
            // checks. For example, "frame_rate" lands in case 'f' and matches only after fr_addr,
            // frame_height and frame_width fail. charAt(0) needs a non-empty key; an empty key
            // throws StringIndexOutOfBoundsException.
            switch (fieldName.charAt(0)) {
                case 'd': {
                    if ("device_model".equals(fieldName)) {
                        readDeviceModel(in, builder);
                        return;
                    }
                    if ("device_ver".equals(fieldName)) {
                        readDeviceVer(in, builder);
                        return;
                    }
                    if ("device_uuid".equals(fieldName)) {
                        readDeviceUuid(in, builder);
                        return;
                    }
                    if ("device_name".equals(fieldName)) {
                        readDeviceName(in, builder);
                        return;
                    }
                    if ("daemon_ver".equals(fieldName)) {
                        readDaemonVer(in, builder);
                        return;
                    }
                    if ("device_status".equals(fieldName)) {
                        readDeviceStatus(in, builder);
                        return;
                    }
                    break;
                }
                case 'a': {
                    if ("app_ver".equals(fieldName)) {
                        readAppVer(in, builder);
                        return;
                    }
                    break;
                }
                case 'n': {
                    if ("network".equals(fieldName)) {
                        readNetwork(in, builder);
                        return;
                    }
                    break;
                }
                case 'f': {
                    if ("fr_addr".equals(fieldName)) {
                        readFrAddr(in, builder);
                        return;
                    }
                    if ("frame_height".equals(fieldName)) {
                        readFrameHeight(in, builder);
                        return;
                    }
                    if ("frame_width".equals(fieldName)) {
                        readFrameWidth(in, builder);
                        return;
                    }
                    if ("frame_rate".equals(fieldName)) {
                        readFrameRate(in, builder);
                        return;
                    }
                    if ("fr_device_info".equals(fieldName)) {
                        readFrDeviceInfo(in, builder);
                        return;
                    }
                    break;
                }
                case 'b': {
                    if ("bit_rate".equals(fieldName)) {
                        readBitRate(in, builder);
                        return;
                    }
                    break;
                }
                case 'i': {
                    if ("i_frame_interval".equals(fieldName)) {
                        readIFrameInterval(in, builder);
                        return;
                    }
                    break;
                }
                case 'l': {
                    if ("latency_info".equals(fieldName)) {
                        readLatencyInfo(in, builder);
                        return;
                    }
                    break;
                }
                default:
            }
            // Any key not matched above reaches this point, whether or not its first letter has a
            // case. skipValue discards its value, including a nested object or array, so parsing
            // continues with the next key.
            in.skipValue();
        }

        private void readDeviceModel(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            // nextString also accepts a JSON number and returns its text. A JSON null here makes
            // nextString throw IllegalStateException instead of leaving the field unset; the same
            // holds for the other string fields.
            builder.deviceModel(in.nextString());
        }

        private void readDeviceVer(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.deviceVer(in.nextString());
        }

        private void readDeviceUuid(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.deviceUuid(in.nextString());
        }

        private void readDeviceName(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.deviceName(in.nextString());
        }

        private void readAppVer(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.appVer(in.nextString());
        }

        private void readDaemonVer(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.daemonVer(in.nextString());
        }

        private void readDeviceStatus(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            // nextInt also parses a quoted number such as "2". A fractional value such as 2.5, or
            // one outside int range, throws NumberFormatException; the same holds for the other
            // int fields.
            builder.deviceStatus(in.nextInt());
        }

        private void readNetwork(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.network(in.nextString());
        }

        private void readFrAddr(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.frAddr(in.nextString());
        }

        private void readFrameHeight(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.frameHeight(in.nextInt());
        }

        private void readFrameWidth(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.frameWidth(in.nextInt());
        }

        private void readBitRate(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            // bit_rate is read with nextLong, so a value beyond int range, such as 3000000000,
            // reads without overflow.
            builder.bitRate(in.nextLong());
        }

        private void readFrameRate(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.frameRate(in.nextInt());
        }

        private void readIFrameInterval(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.iFrameInterval(in.nextInt());
        }

        /**
         * Three shapes are accepted. An array appends each element in order, a JSON null leaves
         * the list as it is, and any other value is read as one MirrorLatency and appended, so
         * "latency_info": {"fps":30} yields a one-element list. Because entries are appended, a
         * repeated latency_info key adds to the entries already collected.
         */
        private void readLatencyInfo(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    builder.addLatencyInfo(latencyAdapter.read(in));
                }
                in.endArray();
            } else if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                builder.addLatencyInfo(latencyAdapter.read(in));
            }
        }

        private void readFrDeviceInfo(JsonReader in, ImmutableMirrorLatencyReport.Builder builder) throws IOException {
            builder.frDeviceInfo(in.nextString());
        }
    }
}
