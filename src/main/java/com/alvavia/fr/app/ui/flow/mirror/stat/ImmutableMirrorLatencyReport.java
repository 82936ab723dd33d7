package com.alvavia.fr.app.ui.flow.mirror.stat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Immutable MirrorLatencyReport whose String fields and latency_info are never null, because the
 * builder and every with-method reject null before the private constructor runs. Instances come
 * only from builder(), copyOf and the with-methods.
 */
@SuppressWarnings("all")
public final class ImmutableMirrorLatencyReport extends MirrorLatencyReport {
  private final String device_model;
  private final String device_ver;
  private final String device_uuid;
  private final String device_name;
  private final String app_ver;
  private final String daemon_ver;
  private final int device_status;
  private final String network;
  private final String fr_addr;
  private final int frame_height;
  private final int frame_width;
  private final long bit_rate;
  private final int frame_rate;
  private final int i_frame_interval;
  /**
   * Always an unmodifiable list without null elements, so latency_info() hands it out without a
   * copy. Mutating it throws UnsupportedOperationException.
   */
  private final List<MirrorLatency> latency_info;
  private final String fr_device_info;

  /**
   * Stores the arguments unchecked, so callers validate first. Parameter order follows the field
   * order, and swapping two String or int arguments still compiles.
   */
  private ImmutableMirrorLatencyReport(
          String device_model,
          String device_ver,
          String device_uuid,
          String device_name,
          String app_ver,
          String daemon_ver,
          int device_status,
          String network,
          String fr_addr,
          int frame_height,
          int frame_width,
          long bit_rate,
          int frame_rate,
          int i_frame_interval,
          List<MirrorLatency> latency_info,
          String fr_device_info) {
    this.device_model = device_model;
    this.device_ver = device_ver;
    this.device_uuid = device_uuid;
    this.device_name = device_name;
    this.app_ver = app_ver;
    this.daemon_ver = daemon_ver;
    this.device_status = device_status;
    this.network = network;
    this.fr_addr = fr_addr;
    this.frame_height = frame_height;
    this.frame_width = frame_width;
    this.bit_rate = bit_rate;
    this.frame_rate = frame_rate;
    this.i_frame_interval = i_frame_interval;
    this.latency_info = latency_info;
    this.fr_device_info = fr_device_info;
  }

  /**
   * @return The value of the {@code device_model} attribute
   */
  @Override
  String device_model() {
    return device_model;
  }

  /**
   * @return The value of the {@code device_ver} attribute
   */
  @Override
  String device_ver() {
    return device_ver;
  }

  /**
   * @return The value of the {@code device_uuid} attribute
   */
  @Override
  String device_uuid() {
    return device_uuid;
  }

  /**
   * @return The value of the {@code device_name} attribute
   */
  @Override
  String device_name() {
    return device_name;
  }

  /**
   * @return The value of the {@code app_ver} attribute
   */
  @Override
  String app_ver() {
    return app_ver;
  }

  /**
   * @return The value of the {@code daemon_ver} attribute
   */
  @Override
  String daemon_ver() {
    return daemon_ver;
  }

  /**
   * @return The value of the {@code device_status} attribute
   */
  @Override
  int device_status() {
    return device_status;
  }

  /**
   * @return The value of the {@code network} attribute
   */
  @Override
  String network() {
    return network;
  }

  /**
   * @return The value of the {@code fr_addr} attribute
   */
  @Override
  String fr_addr() {
    return fr_addr;
  }

  /**
   * @return The value of the {@code frame_height} attribute
   */
  @Override
  int frame_height() {
    return frame_height;
  }

  /**
   * @return The value of the {@code frame_width} attribute
   */
  @Override
  int frame_width() {
    return frame_width;
  }

  /**
   * @return The value of the {@code bit_rate} attribute
   */
  @Override
  long bit_rate() {
    return bit_rate;
  }

  /**
   * @return The value of the {@code frame_rate} attribute
   */
  @Override
  int frame_rate() {
    return frame_rate;
  }

  /**
   * @return The value of the {@code i_frame_interval} attribute
   */
  @Override
  int i_frame_interval() {
    return i_frame_interval;
  }

  /**
   * @return The value of the {@code latency_info} attribute
   */
  @Override
  List<MirrorLatency> latency_info() {
    return latency_info;
  }

  /**
   * @return The value of the {@code fr_device_info} attribute
   */
  @Override
  String fr_device_info() {
    return fr_device_info;
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#device_model() device_model} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for device_model
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withDevice_model(String value) {
    // equals runs before the null check, so a null value compares false and requireNonNull then
    // throws NullPointerException naming device_model. An equal value returns this itself, so
    // callers may compare by identity to detect no change.
    if (this.device_model.equals(value)) return this;
    String newValue = requireNonNull(value, "device_model");
    return new ImmutableMirrorLatencyReport(
        newValue,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#device_ver() device_ver} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for device_ver
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withDevice_ver(String value) {
    // As in withDevice_model: an equal value returns this, and a null one throws
    // NullPointerException naming device_ver.
    if (this.device_ver.equals(value)) return this;
    String newValue = requireNonNull(value, "device_ver");
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        newValue,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#device_uuid() device_uuid} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for device_uuid
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withDevice_uuid(String value) {
    // An equal value returns this; null throws NullPointerException naming device_uuid.
    if (this.device_uuid.equals(value)) return this;
    String newValue = requireNonNull(value, "device_uuid");
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        newValue,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#device_name() device_name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for device_name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withDevice_name(String value) {
    // An equal value returns this; null throws NullPointerException naming device_name.
    if (this.device_name.equals(value)) return this;
    String newValue = requireNonNull(value, "device_name");
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        newValue,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#app_ver() app_ver} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for app_ver
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withApp_ver(String value) {
    // An equal value returns this; null throws NullPointerException naming app_ver.
    if (this.app_ver.equals(value)) return this;
    String newValue = requireNonNull(value, "app_ver");
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        newValue,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#daemon_ver() daemon_ver} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for daemon_ver
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withDaemon_ver(String value) {
    // An equal value returns this; null throws NullPointerException naming daemon_ver.
    if (this.daemon_ver.equals(value)) return this;
    String newValue = requireNonNull(value, "daemon_ver");
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        newValue,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#device_status() device_status} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for device_status
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withDevice_status(int value) {
    // Primitive comparison, so there is no null case; an equal status returns this.
    if (this.device_status == value) return this;
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        value,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#network() network} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for network
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withNetwork(String value) {
    // An equal value returns this; null throws NullPointerException naming network.
    if (this.network.equals(value)) return this;
    String newValue = requireNonNull(value, "network");
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        newValue,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#fr_addr() fr_addr} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fr_addr
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withFr_addr(String value) {
    // An equal value returns this; null throws NullPointerException naming fr_addr.
    if (this.fr_addr.equals(value)) return this;
    String newValue = requireNonNull(value, "fr_addr");
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        newValue,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#frame_height() frame_height} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for frame_height
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withFrame_height(int value) {
    if (this.frame_height == value) return this;
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        value,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#frame_width() frame_width} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for frame_width
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withFrame_width(int value) {
    if (this.frame_width == value) return this;
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        value,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#bit_rate() bit_rate} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for bit_rate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withBit_rate(long value) {
    // Compares the full 64-bit value; an equal rate returns this.
    if (this.bit_rate == value) return this;
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        value,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#frame_rate() frame_rate} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for frame_rate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withFrame_rate(int value) {
    if (this.frame_rate == value) return this;
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        value,
        this.i_frame_interval,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#i_frame_interval() i_frame_interval} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for i_frame_interval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withI_frame_interval(int value) {
    if (this.i_frame_interval == value) return this;
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        value,
        this.latency_info,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MirrorLatencyReport#latency_info() latency_info}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMirrorLatencyReport withLatency_info(MirrorLatency... elements) {
    // There is no shortcut here: every call makes a new instance, even with the same elements. The
    // elements are copied out of the array, so changing the array afterwards has no effect. A null
    // element throws NullPointerException with message "element".
    List<MirrorLatency> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        newValue,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MirrorLatencyReport#latency_info() latency_info}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of latency_info elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMirrorLatencyReport withLatency_info(Iterable<? extends MirrorLatency> elements) {
    // Only a reference check: passing the very list from latency_info() returns this, while an
    // equal but distinct list still yields a new instance. A null iterable or a null element
    // throws NullPointerException.
    if (this.latency_info == elements) return this;
    // createSafeList already yields a fresh list, so it is wrapped without a second copy. Later
    // changes to the given iterable do not reach the new instance.
    List<MirrorLatency> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        newValue,
        this.fr_device_info);
  }

  /**
   * Copy the current immutable object by setting a <i>replacement</i> value for the {@link MirrorLatencyReport#fr_device_info() fr_device_info} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fr_device_info
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMirrorLatencyReport withFr_device_info(String value) {
    // An equal value returns this; null throws NullPointerException naming fr_device_info.
    if (this.fr_device_info.equals(value)) return this;
    String newValue = requireNonNull(value, "fr_device_info");
    return new ImmutableMirrorLatencyReport(
        this.device_model,
        this.device_ver,
        this.device_uuid,
        this.device_name,
        this.app_ver,
        this.daemon_ver,
        this.device_status,
        this.network,
        this.fr_addr,
        this.frame_height,
        this.frame_width,
        this.bit_rate,
        this.frame_rate,
        this.i_frame_interval,
        this.latency_info,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMirrorLatencyReport} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // Only another ImmutableMirrorLatencyReport can be equal. A different MirrorLatencyReport with
    // the same values is not, and null gives false.
    if (this == another) return true;
    return another instanceof ImmutableMirrorLatencyReport
        && equalTo((ImmutableMirrorLatencyReport) another);
  }

  /**
   * Calls equals on the fields directly, relying on the non-null invariant. latency_info uses List
   * equality, so element order matters.
   */
  private boolean equalTo(ImmutableMirrorLatencyReport another) {
    return device_model.equals(another.device_model)
        && device_ver.equals(another.device_ver)
        && device_uuid.equals(another.device_uuid)
        && device_name.equals(another.device_name)
        && app_ver.equals(another.app_ver)
        && daemon_ver.equals(another.daemon_ver)
        && device_status == another.device_status
        && network.equals(another.network)
        && fr_addr.equals(another.fr_addr)
        && frame_height == another.frame_height
        && frame_width == another.frame_width
        && bit_rate == another.bit_rate
        && frame_rate == another.frame_rate
        && i_frame_interval == another.i_frame_interval
        && latency_info.equals(another.latency_info)
        && fr_device_info.equals(another.fr_device_info);
  }

  /**
   * Computes a hash code from attributes: {@code device_model}, {@code device_ver}, {@code device_uuid}, {@code device_name}, {@code app_ver}, {@code daemon_ver}, {@code device_status}, {@code network}, {@code fr_addr}, {@code frame_height}, {@code frame_width}, {@code bit_rate}, {@code frame_rate}, {@code i_frame_interval}, {@code latency_info}, {@code fr_device_info}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + field hash, since h + (h << 5) is 33 * h. Starting from
    // 5381, a first field hash of 0 gives 177573. Overflow wraps silently, which is harmless for
    // hashing. It uses exactly the fields equalTo compares, so equal reports hash alike.
    int h = 5381;
    h += (h << 5) + device_model.hashCode();
    h += (h << 5) + device_ver.hashCode();
    h += (h << 5) + device_uuid.hashCode();
    h += (h << 5) + device_name.hashCode();
    h += (h << 5) + app_ver.hashCode();
    h += (h << 5) + daemon_ver.hashCode();
    h += (h << 5) + device_status;
    h += (h << 5) + network.hashCode();
    h += (h << 5) + fr_addr.hashCode();
    h += (h << 5) + frame_height;
    h += (h << 5) + frame_width;
    // Folds the long into an int by XOR of its high and low halves. A bit_rate of 4000000 has a
    // zero high half, so it contributes 4000000 unchanged.
    h += (h << 5) + (int) (bit_rate ^ (bit_rate >>> 32));
    h += (h << 5) + frame_rate;
    h += (h << 5) + i_frame_interval;
    h += (h << 5) + latency_info.hashCode();
    h += (h << 5) + fr_device_info.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MirrorLatencyReport} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // The label uses MirrorLatencyReport rather than this class name. latency_info prints through
    // the elements' toString.
    return "MirrorLatencyReport{"
        + "device_model=" + device_model
        + ", device_ver=" + device_ver
        + ", device_uuid=" + device_uuid
        + ", device_name=" + device_name
        + ", app_ver=" + app_ver
        + ", daemon_ver=" + daemon_ver
        + ", device_status=" + device_status
        + ", network=" + network
        + ", fr_addr=" + fr_addr
        + ", frame_height=" + frame_height
        + ", frame_width=" + frame_width
        + ", bit_rate=" + bit_rate
        + ", frame_rate=" + frame_rate
        + ", i_frame_interval=" + i_frame_interval
        + ", latency_info=" + latency_info
        + ", fr_device_info=" + fr_device_info
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link MirrorLatencyReport} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MirrorLatencyReport instance
   */
  public static ImmutableMirrorLatencyReport copyOf(MirrorLatencyReport instance) {
    // Returned as is when already immutable. Otherwise every accessor is read through the builder,
    // so a null String or element throws NullPointerException, and a null instance throws one
    // naming "instance".
    if (instance instanceof ImmutableMirrorLatencyReport) {
      return (ImmutableMirrorLatencyReport) instance;
    }
    return ImmutableMirrorLatencyReport.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMirrorLatencyReport ImmutableMirrorLatencyReport}.
   * <pre>
   * ImmutableMirrorLatencyReport.builder()
   *    .deviceModel(String) // required {@link MirrorLatencyReport#device_model() device_model}
   *    .deviceVer(String) // required {@link MirrorLatencyReport#device_ver() device_ver}
   *    .deviceUuid(String) // required {@link MirrorLatencyReport#device_uuid() device_uuid}
   *    .deviceName(String) // required {@link MirrorLatencyReport#device_name() device_name}
   *    .appVer(String) // required {@link MirrorLatencyReport#app_ver() app_ver}
   *    .daemonVer(String) // required {@link MirrorLatencyReport#daemon_ver() daemon_ver}
   *    .deviceStatus(int) // required {@link MirrorLatencyReport#device_status() device_status}
   *    .network(String) // required {@link MirrorLatencyReport#network() network}
   *    .frAddr(String) // required {@link MirrorLatencyReport#fr_addr() fr_addr}
   *    .frameHeight(int) // required {@link MirrorLatencyReport#frame_height() frame_height}
   *    .frameWidth(int) // required {@link MirrorLatencyReport#frame_width() frame_width}
   *    .bitRate(long) // required {@link MirrorLatencyReport#bit_rate() bit_rate}
   *    .frameRate(int) // required {@link MirrorLatencyReport#frame_rate() frame_rate}
   *    .iFrameInterval(int) // required {@link MirrorLatencyReport#i_frame_interval() i_frame_interval}
   *    .addLatencyInfo|addAllLatencyInfo(com.alvavia.fr.app.ui.flow.mirror.stat.MirrorLatency) // {@link MirrorLatencyReport#latency_info() latency_info} elements
   *    .frDeviceInfo(String) // required {@link MirrorLatencyReport#fr_device_info() fr_device_info}
   *    .build();
   * </pre>
   * @return A new ImmutableMirrorLatencyReport builder
   */
  public static ImmutableMirrorLatencyReport.Builder builder() {
    // Each call gives a new builder with all required bits set.
    return new ImmutableMirrorLatencyReport.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMirrorLatencyReport ImmutableMirrorLatencyReport}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * One bit per required attribute, in field order. latency_info has no bit because an empty
     * list is a valid value. A new required attribute needs a new bit, a wider initial mask and a
     * line in formatRequiredAttributesMessage.
     */
    private static final long INIT_BIT_DEVICE_MODEL = 0x1L;
    private static final long INIT_BIT_DEVICE_VER = 0x2L;
    private static final long INIT_BIT_DEVICE_UUID = 0x4L;
    private static final long INIT_BIT_DEVICE_NAME = 0x8L;
    private static final long INIT_BIT_APP_VER = 0x10L;
    private static final long INIT_BIT_DAEMON_VER = 0x20L;
    private static final long INIT_BIT_DEVICE_STATUS = 0x40L;
    private static final long INIT_BIT_NETWORK = 0x80L;
    private static final long INIT_BIT_FR_ADDR = 0x100L;
    private static final long INIT_BIT_FRAME_HEIGHT = 0x200L;
    private static final long INIT_BIT_FRAME_WIDTH = 0x400L;
    private static final long INIT_BIT_BIT_RATE = 0x800L;
    private static final long INIT_BIT_FRAME_RATE = 0x1000L;
    private static final long INIT_BIT_I_FRAME_INTERVAL = 0x2000L;
    private static final long INIT_BIT_FR_DEVICE_INFO = 0x4000L;
    /**
     * Starts with all 15 required bits set (0x7fff is 2^15 - 1), and each setter clears its own
     * bit. build succeeds only at zero. For example, if everything except fr_addr is set, initBits
     * is 0x100 and build names fr_addr.
     */
    private long initBits = 0x7fffL;

    private String device_model;
    private String device_ver;
    private String device_uuid;
    private String device_name;
    private String app_ver;
    private String daemon_ver;
    private int device_status;
    private String network;
    private String fr_addr;
    private int frame_height;
    private int frame_width;
    private long bit_rate;
    private int frame_rate;
    private int i_frame_interval;
    /**
     * Mutable and owned by this builder; build copies it, so the builder may keep adding
     * afterwards.
     */
    private List<MirrorLatency> latency_info = new ArrayList<MirrorLatency>();
    private String fr_device_info;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MirrorLatencyReport} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder from(MirrorLatencyReport instance) {
      // Scalars are overwritten, but latency_info is appended to, so calling from twice doubles
      // the list; setLatencyInfo replaces it instead. A null accessor result throws part-way,
      // leaving the earlier attributes already set.
      requireNonNull(instance, "instance");
      deviceModel(instance.device_model());
      deviceVer(instance.device_ver());
      deviceUuid(instance.device_uuid());
      deviceName(instance.device_name());
      appVer(instance.app_ver());
      daemonVer(instance.daemon_ver());
      deviceStatus(instance.device_status());
      network(instance.network());
      frAddr(instance.fr_addr());
      frameHeight(instance.frame_height());
      frameWidth(instance.frame_width());
      bitRate(instance.bit_rate());
      frameRate(instance.frame_rate());
      iFrameInterval(instance.i_frame_interval());
      addAllLatencyInfo(instance.latency_info());
      frDeviceInfo(instance.fr_device_info());
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#device_model() device_model} attribute.
     * @param device_model The value for device_model 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder deviceModel(String device_model) {
      // requireNonNull runs before the bit is cleared, so a null leaves device_model unset and
      // build still fails.
      this.device_model = requireNonNull(device_model, "device_model");
      initBits &= ~INIT_BIT_DEVICE_MODEL;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#device_ver() device_ver} attribute.
     * @param device_ver The value for device_ver 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder deviceVer(String device_ver) {
      this.device_ver = requireNonNull(device_ver, "device_ver");
      initBits &= ~INIT_BIT_DEVICE_VER;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#device_uuid() device_uuid} attribute.
     * @param device_uuid The value for device_uuid 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder deviceUuid(String device_uuid) {
      this.device_uuid = requireNonNull(device_uuid, "device_uuid");
      initBits &= ~INIT_BIT_DEVICE_UUID;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#device_name() device_name} attribute.
     * @param device_name The value for device_name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder deviceName(String device_name) {
      this.device_name = requireNonNull(device_name, "device_name");
      initBits &= ~INIT_BIT_DEVICE_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#app_ver() app_ver} attribute.
     * @param app_ver The value for app_ver 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder appVer(String app_ver) {
      this.app_ver = requireNonNull(app_ver, "app_ver");
      initBits &= ~INIT_BIT_APP_VER;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#daemon_ver() daemon_ver} attribute.
     * @param daemon_ver The value for daemon_ver 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder daemonVer(String daemon_ver) {
      this.daemon_ver = requireNonNull(daemon_ver, "daemon_ver");
      initBits &= ~INIT_BIT_DAEMON_VER;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#device_status() device_status} attribute.
     * @param device_status The value for device_status 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder deviceStatus(int device_status) {
      // The field defaults to 0, but only this call clears the bit, so even a status of 0 must be
      // set explicitly to build.
      this.device_status = device_status;
      initBits &= ~INIT_BIT_DEVICE_STATUS;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#network() network} attribute.
     * @param network The value for network 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder network(String network) {
      this.network = requireNonNull(network, "network");
      initBits &= ~INIT_BIT_NETWORK;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#fr_addr() fr_addr} attribute.
     * @param fr_addr The value for fr_addr 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder frAddr(String fr_addr) {
      this.fr_addr = requireNonNull(fr_addr, "fr_addr");
      initBits &= ~INIT_BIT_FR_ADDR;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#frame_height() frame_height} attribute.
     * @param frame_height The value for frame_height 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder frameHeight(int frame_height) {
      // Any int is accepted, including 0 or negative values; no range is checked here or in build.
      this.frame_height = frame_height;
      initBits &= ~INIT_BIT_FRAME_HEIGHT;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#frame_width() frame_width} attribute.
     * @param frame_width The value for frame_width 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder frameWidth(int frame_width) {
      this.frame_width = frame_width;
      initBits &= ~INIT_BIT_FRAME_WIDTH;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#bit_rate() bit_rate} attribute.
     * @param bit_rate The value for bit_rate 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder bitRate(long bit_rate) {
      // Any long is accepted without a range check; only the bit clearing matters for build.
      this.bit_rate = bit_rate;
      initBits &= ~INIT_BIT_BIT_RATE;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#frame_rate() frame_rate} attribute.
     * @param frame_rate The value for frame_rate 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder frameRate(int frame_rate) {
      this.frame_rate = frame_rate;
      initBits &= ~INIT_BIT_FRAME_RATE;
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#i_frame_interval() i_frame_interval} attribute.
     * @param i_frame_interval The value for i_frame_interval 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder iFrameInterval(int i_frame_interval) {
      this.i_frame_interval = i_frame_interval;
      initBits &= ~INIT_BIT_I_FRAME_INTERVAL;
      return this;
    }

    /**
     * Adds one element to {@link MirrorLatencyReport#latency_info() latency_info} list.
     * @param element A latency_info element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder addLatencyInfo(MirrorLatency element) {
      // A null element throws before anything is added.
      this.latency_info.add(requireNonNull(element, "latency_info element"));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link MirrorLatencyReport#latency_info() latency_info} list.
     * @param elements An iterable of latency_info elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder setLatencyInfo(Iterable<? extends MirrorLatency> elements) {
      // Clears first. If a later element is null, the list keeps only the elements added before
      // it, not the old content.
      this.latency_info.clear();
      return addAllLatencyInfo(elements);
    }

    /**
     * Adds elements to {@link MirrorLatencyReport#latency_info() latency_info} list.
     * @param elements An iterable of latency_info elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder addAllLatencyInfo(Iterable<? extends MirrorLatency> elements) {
      // Elements before a null one stay in the list when the NullPointerException is thrown.
      for (MirrorLatency element : elements) {
        this.latency_info.add(requireNonNull(element, "latency_info element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link MirrorLatencyReport#fr_device_info() fr_device_info} attribute.
     * @param fr_device_info The value for fr_device_info 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMirrorLatencyReport.Builder frDeviceInfo(String fr_device_info) {
      this.fr_device_info = requireNonNull(fr_device_info, "fr_device_info");
      initBits &= ~INIT_BIT_FR_DEVICE_INFO;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMirrorLatencyReport ImmutableMirrorLatencyReport}.
     * @return An immutable instance of MirrorLatencyReport
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableMirrorLatencyReport build() {
      // Any unset required attribute fails here, before an instance exists, with an
      // IllegalStateException that lists the missing names.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // clone is true because the builder keeps its own list. Building, adding more elements and
      // building again therefore gives two independent lists.
      return new ImmutableMirrorLatencyReport(
          device_model,
          device_ver,
          device_uuid,
          device_name,
          app_ver,
          daemon_ver,
          device_status,
          network,
          fr_addr,
          frame_height,
          frame_width,
          bit_rate,
          frame_rate,
          i_frame_interval,
          createUnmodifiableList(true, latency_info),
          fr_device_info);
    }

    /**
     * Names appear in bit order. For example, with device_ver and fr_addr unset the message is
     * "Cannot build MirrorLatencyReport, some of required attributes are not set [device_ver,
     * fr_addr]".
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_DEVICE_MODEL) != 0) attributes.add("device_model");
      if ((initBits & INIT_BIT_DEVICE_VER) != 0) attributes.add("device_ver");
      if ((initBits & INIT_BIT_DEVICE_UUID) != 0) attributes.add("device_uuid");
      if ((initBits & INIT_BIT_DEVICE_NAME) != 0) attributes.add("device_name");
      if ((initBits & INIT_BIT_APP_VER) != 0) attributes.add("app_ver");
      if ((initBits & INIT_BIT_DAEMON_VER) != 0) attributes.add("daemon_ver");
      if ((initBits & INIT_BIT_DEVICE_STATUS) != 0) attributes.add("device_status");
      if ((initBits & INIT_BIT_NETWORK) != 0) attributes.add("network");
      if ((initBits & INIT_BIT_FR_ADDR) != 0) attributes.add("fr_addr");
      if ((initBits & INIT_BIT_FRAME_HEIGHT) != 0) attributes.add("frame_height");
      if ((initBits & INIT_BIT_FRAME_WIDTH) != 0) attributes.add("frame_width");
      if ((initBits & INIT_BIT_BIT_RATE) != 0) attributes.add("bit_rate");
      if ((initBits & INIT_BIT_FRAME_RATE) != 0) attributes.add("frame_rate");
      if ((initBits & INIT_BIT_I_FRAME_INTERVAL) != 0) attributes.add("i_frame_interval");
      if ((initBits & INIT_BIT_FR_DEVICE_INFO) != 0) attributes.add("fr_device_info");
      return "Cannot build MirrorLatencyReport, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Copies the elements into a new list in iteration order. An empty Collection returns the shared
   * emptyList without iterating, while other Iterables are always walked. skipNulls is tested
   * before checkNulls, so with both set nulls are dropped. Every call here passes checkNulls only,
   * so a null element throws NullPointerException with message "element".
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Zero elements give Collections.emptyList and one gives singletonList, both unmodifiable. With
   * clone false the given list itself is wrapped, so the caller must hand over a list nobody else
   * keeps changing; trimToSize then drops spare capacity. With clone true the list is copied
   * first.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Throws NullPointerException whose message is the attribute name, so the failing attribute
   * shows in the trace.
   */
  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }
}
