package com.alvavia.fr.app.cmpts.devices.scan;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable implementation of BluetoothDeviceScanResult. The builder sets the required attributes
 * and rejects null for them. createTime and rssi fall back to the superclass defaults, and the
 * five status flags are computed once in the constructor.
 */
public final class ImmutableBluetoothDeviceScanResult extends BluetoothDeviceScanResult {
  /**
   * Non-null only while the constructor runs. Default and derived initializers call accessors of
   * this object, and during that time the accessors route through the shim, so each value is
   * computed on demand and in dependency order.
   */
  private transient volatile InitShim initShim;
  private final long createTime;
  private final byte version;
  private final String realAddress;
  private final String name;
  private final byte type;
  private final byte status;
  private final int rssi;
  private final BluetoothDevice device;
  private final transient boolean hasWiFi;
  private final transient boolean hasSecurity;
  private final transient boolean hasAccount;
  private final transient boolean isBTServerRunning;
  private final transient boolean isGuestMode;

  private ImmutableBluetoothDeviceScanResult(ImmutableBluetoothDeviceScanResultBuilder builder) {
    this.initShim = new InitShim();
    // Plain attributes are assigned first, because the derived flags call status(), which reads
    // this field.
    this.version = builder.version;
    this.realAddress = builder.realAddress;
    this.name = builder.name;
    this.type = builder.type;
    this.status = builder.status;
    this.device = builder.device;
    // Builder values go into the shim before any getter runs, so the superclass default is not
    // called for an attribute the builder set.
    if (builder.isCreateTimeSet()) {
      this.initShim.setCreateTime(builder.createTime);
    }
    if (builder.isRssiSet()) {
      this.initShim.setRssi(builder.rssi);
    }
    // Copies every lazy value into its final field. The order here does not matter, since the shim
    // resolves dependencies itself.
    this.createTime = this.initShim.getCreateTime();
    this.rssi = this.initShim.getRssi();
    this.hasWiFi = this.initShim.getHasWiFi();
    this.hasSecurity = this.initShim.getHasSecurity();
    this.hasAccount = this.initShim.getHasAccount();
    this.isBTServerRunning = this.initShim.getIsBTServerRunning();
    this.isGuestMode = this.initShim.getIsGuestMode();
    // From here on, every accessor returns the final fields.
    this.initShim = null;
  }

  /**
   * @return The value of the {@code createTime} attribute
   */
  @Override
  public long createTime() {
    // The shim is non-null only during construction, for example when a derived initializer asks
    // for createTime.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCreateTime()
        : this.createTime;
  }

  /**
   * @return The value of the {@code version} attribute
   */
  @Override
  public byte version() {
    return version;
  }

  /**
   * @return The value of the {@code realAddress} attribute
   */
  @Override
  public String realAddress() {
    return realAddress;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public byte type() {
    return type;
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @Override
  public byte status() {
    return status;
  }

  /**
   * @return The value of the {@code rssi} attribute
   */
  @Override
  public int rssi() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRssi()
        : this.rssi;
  }

  /**
   * @return The value of the {@code device} attribute
   */
  @Override
  public BluetoothDevice device() {
    return device;
  }

  /**
   * @return The computed-at-construction value of the {@code hasWiFi} attribute
   */
  @Override
  public boolean hasWiFi() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasWiFi()
        : this.hasWiFi;
  }

  /**
   * @return The computed-at-construction value of the {@code hasSecurity} attribute
   */
  @Override
  public boolean hasSecurity() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasSecurity()
        : this.hasSecurity;
  }

  /**
   * @return The computed-at-construction value of the {@code hasAccount} attribute
   */
  @Override
  public boolean hasAccount() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasAccount()
        : this.hasAccount;
  }

  /**
   * @return The computed-at-construction value of the {@code isBTServerRunning} attribute
   */
  @Override
  public boolean isBTServerRunning() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getIsBTServerRunning()
        : this.isBTServerRunning;
  }

  /**
   * @return The computed-at-construction value of the {@code isGuestMode} attribute
   */
  @Override
  public boolean isGuestMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getIsGuestMode()
        : this.isGuestMode;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBluetoothDeviceScanResult} that have equal attribute values,
   * ignoring {@code createTime} and {@code rssi}.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBluetoothDeviceScanResult
        && equalTo((ImmutableBluetoothDeviceScanResult) another);
  }

  /**
   * Reference fields are never null because the builder rejects null, so equals is called on them
   * directly. The flags follow from status but are compared as well.
   */
  private boolean equalTo(ImmutableBluetoothDeviceScanResult another) {
    return version == another.version
        && realAddress.equals(another.realAddress)
        && name.equals(another.name)
        && type == another.type
        && status == another.status
        && device.equals(another.device)
        && hasWiFi == another.hasWiFi
        && hasSecurity == another.hasSecurity
        && hasAccount == another.hasAccount
        && isBTServerRunning == another.isBTServerRunning
        && isGuestMode == another.isGuestMode;
  }

  /**
   * Computes a hash code from attributes: {@code version}, {@code realAddress}, {@code name}, {@code type}, {@code status}, {@code device}, {@code hasWiFi}, {@code hasSecurity}, {@code hasAccount}, {@code isBTServerRunning}, {@code isGuestMode}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step is h = h * 33 + x, with int overflow wrapping. Byte attributes are sign-extended,
    // so a status of (byte) 0x90 adds -112. The flags add 1231 for true and 1237 for false, as
    // Boolean.hashCode does.
    int h = 5381;
    h += (h << 5) + version;
    h += (h << 5) + realAddress.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + type;
    h += (h << 5) + status;
    h += (h << 5) + device.hashCode();
    h += (h << 5) + (hasWiFi ? 1231 : 1237);
    h += (h << 5) + (hasSecurity ? 1231 : 1237);
    h += (h << 5) + (hasAccount ? 1231 : 1237);
    h += (h << 5) + (isBTServerRunning ? 1231 : 1237);
    h += (h << 5) + (isGuestMode ? 1231 : 1237);
    return h;
  }

  /**
   * Prints the immutable value {@code BluetoothDeviceScanResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // createTime and rssi are not printed.
    return "BluetoothDeviceScanResult{"
        + "version=" + version
        + ", realAddress=" + realAddress
        + ", name=" + name
        + ", type=" + type
        + ", status=" + status
        + ", device=" + device
        + ", hasWiFi=" + hasWiFi
        + ", hasSecurity=" + hasSecurity
        + ", hasAccount=" + hasAccount
        + ", isBTServerRunning=" + isBTServerRunning
        + ", isGuestMode=" + isGuestMode
        + "}";
  }

  /**
   * Creates a builder for {@link ImmutableBluetoothDeviceScanResult ImmutableBluetoothDeviceScanResult}.
   * @return A new ImmutableBluetoothDeviceScanResult builder
   */
  public static ImmutableBluetoothDeviceScanResultBuilder builder() {
    return new ImmutableBluetoothDeviceScanResultBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableBluetoothDeviceScanResult ImmutableBluetoothDeviceScanResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableBluetoothDeviceScanResultBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class ImmutableBluetoothDeviceScanResultBuilder {
    /**
     * Each required attribute has one bit in initBits. 0x3f covers all six, and a bit is cleared
     * when its setter runs, so build() succeeds only at 0.
     */
    private static final long INIT_BIT_VERSION = 0x1L;
    private static final long INIT_BIT_REAL_ADDRESS = 0x2L;
    private static final long INIT_BIT_NAME = 0x4L;
    private static final long INIT_BIT_TYPE = 0x8L;
    private static final long INIT_BIT_STATUS = 0x10L;
    /**
     * Optional bits live in optBits, a separate mask, so their values may repeat the INIT bits.
     */
    private static final long OPT_BIT_CREATE_TIME = 0x1L;
    private static final long OPT_BIT_RSSI = 0x2L;
    private static final long INIT_BIT_DEVICE = 0x20L;
    private long initBits = 0x3fL;
    private long optBits;

    private long createTime;
    private byte version;
    private String realAddress;
    private String name;
    private byte type;
    private byte status;
    private int rssi;
    private BluetoothDevice device;

    private ImmutableBluetoothDeviceScanResultBuilder() {
    }

    /**
     * Initializes the value for the {@link BluetoothDeviceScanResult#createTime() createTime} attribute.
     * @param createTime The value for createTime 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableBluetoothDeviceScanResultBuilder createTime(long createTime) {
      // Setting createTime, even to 0, marks it as set, and the superclass default is then never
      // consulted.
      this.createTime = createTime;
      optBits |= OPT_BIT_CREATE_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link BluetoothDeviceScanResult#version() version} attribute.
     * @param version The value for version 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableBluetoothDeviceScanResultBuilder version(byte version) {
      this.version = version;
      initBits &= ~INIT_BIT_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link BluetoothDeviceScanResult#realAddress() realAddress} attribute.
     * @param realAddress The value for realAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableBluetoothDeviceScanResultBuilder realAddress(String realAddress) {
      this.realAddress = checkNotNull(realAddress, "realAddress");
      initBits &= ~INIT_BIT_REAL_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link BluetoothDeviceScanResult#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableBluetoothDeviceScanResultBuilder name(String name) {
      this.name = checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link BluetoothDeviceScanResult#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableBluetoothDeviceScanResultBuilder type(byte type) {
      this.type = type;
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link BluetoothDeviceScanResult#status() status} attribute.
     * @param status The value for status 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableBluetoothDeviceScanResultBuilder status(byte status) {
      this.status = status;
      initBits &= ~INIT_BIT_STATUS;
      return this;
    }

    /**
     * Initializes the value for the {@link BluetoothDeviceScanResult#rssi() rssi} attribute.
     * @param rssi The value for rssi 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableBluetoothDeviceScanResultBuilder rssi(int rssi) {
      this.rssi = rssi;
      optBits |= OPT_BIT_RSSI;
      return this;
    }

    /**
     * Initializes the value for the {@link BluetoothDeviceScanResult#device() device} attribute.
     * @param device The value for device 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableBluetoothDeviceScanResultBuilder device(BluetoothDevice device) {
      this.device = checkNotNull(device, "device");
      initBits &= ~INIT_BIT_DEVICE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBluetoothDeviceScanResult ImmutableBluetoothDeviceScanResult}.
     * @return An immutable instance of BluetoothDeviceScanResult
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableBluetoothDeviceScanResult build() {
      // The builder is not reset, so it can build again. Each build yields an equal instance
      // unless a setter ran in between.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableBluetoothDeviceScanResult(this);
    }

    private boolean isCreateTimeSet() {
      return (optBits & OPT_BIT_CREATE_TIME) != 0;
    }

    private boolean isRssiSet() {
      return (optBits & OPT_BIT_RSSI) != 0;
    }

    /**
     * Missing names are listed in a fixed order. For example, with only version and device set the
     * list is [realAddress, name, type, status].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VERSION) != 0) attributes.add("version");
      if ((initBits & INIT_BIT_REAL_ADDRESS) != 0) attributes.add("realAddress");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_STATUS) != 0) attributes.add("status");
      if ((initBits & INIT_BIT_DEVICE) != 0) attributes.add("device");
      return "Cannot build BluetoothDeviceScanResult, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Throws NullPointerException with the attribute name as its message.
   */
  private static <T> T checkNotNull(T instance, String message) {
    if (instance != null) {
      return instance;
    }
    throw new NullPointerException(message);
  }

  /** Lazy initialization for attributes {@code create_time}, {@code rssi}, {@code hasWiFi}, {@code hasSecurity}, {@code hasAccount}, {@code isBTServerRunning}, {@code isGuestMode}. */
  private final class InitShim {
    /**
     * Each xState is 0 before the value is computed, -1 while its initializer runs and 1 once the
     * value is stored.
     */
    private byte createTimeState;
    private long createTime;
    private byte rssiState;
    private int rssi;
    private byte hasWiFiState;
    private boolean hasWiFi;
    private byte hasSecurityState;
    private boolean hasSecurity;
    private byte hasAccountState;
    private boolean hasAccount;
    private byte isBTServerRunningState;
    private boolean isBTServerRunning;
    private byte isGuestModeState;
    private boolean isGuestMode;

    InitShim() {
      this.createTimeState = 0;
      this.rssiState = 0;
      this.hasWiFiState = 0;
      this.hasSecurityState = 0;
      this.hasAccountState = 0;
      this.isBTServerRunningState = 0;
      this.isGuestModeState = 0;
    }

    long getCreateTime() {
      // Reaching a getter at -1 means an initializer needed its own value through other accessors.
      // That cycle fails with IllegalStateException instead of recursing without end.
      if (createTimeState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (createTimeState == 0) {
        createTimeState = -1;
        // Calls the superclass body directly and bypasses this class's override, which would route
        // back into this shim.
        this.createTime = ImmutableBluetoothDeviceScanResult.super.createTime();
        createTimeState = 1;
      }
      return this.createTime;
    }

    /**
     * Marks the value as stored, so getCreateTime() never calls the superclass default.
     */
    void setCreateTime(long createTime) {
      this.createTime = createTime;
      createTimeState = 1;
    }

    int getRssi() {
      if (rssiState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (rssiState == 0) {
        rssiState = -1;
        this.rssi = ImmutableBluetoothDeviceScanResult.super.rssi();
        rssiState = 1;
      }
      return this.rssi;
    }

    void setRssi(int rssi) {
      this.rssi = rssi;
      rssiState = 1;
    }

    boolean getHasWiFi() {
      if (hasWiFiState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (hasWiFiState == 0) {
        hasWiFiState = -1;
        this.hasWiFi = ImmutableBluetoothDeviceScanResult.super.hasWiFi();
        hasWiFiState = 1;
      }
      return this.hasWiFi;
    }

    boolean getHasSecurity() {
      if (hasSecurityState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (hasSecurityState == 0) {
        hasSecurityState = -1;
        this.hasSecurity = ImmutableBluetoothDeviceScanResult.super.hasSecurity();
        hasSecurityState = 1;
      }
      return this.hasSecurity;
    }

    boolean getHasAccount() {
      if (hasAccountState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (hasAccountState == 0) {
        hasAccountState = -1;
        this.hasAccount = ImmutableBluetoothDeviceScanResult.super.hasAccount();
        hasAccountState = 1;
      }
      return this.hasAccount;
    }

    boolean getIsBTServerRunning() {
      if (isBTServerRunningState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (isBTServerRunningState == 0) {
        isBTServerRunningState = -1;
        this.isBTServerRunning = ImmutableBluetoothDeviceScanResult.super.isBTServerRunning();
        isBTServerRunningState = 1;
      }
      return this.isBTServerRunning;
    }

    boolean getIsGuestMode() {
      if (isGuestModeState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (isGuestModeState == 0) {
        isGuestModeState = -1;
        this.isGuestMode = ImmutableBluetoothDeviceScanResult.super.isGuestMode();
        isGuestModeState = 1;
      }
      return this.isGuestMode;
    }

    /**
     * Lists every attribute still at -1, meaning every initializer on the current call chain.
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (createTimeState == -1) attributes.add("create_time");
      if (rssiState == -1) attributes.add("rssi");
      if (hasWiFiState == -1) attributes.add("hasWiFi");
      if (hasSecurityState == -1) attributes.add("hasSecurity");
      if (hasAccountState == -1) attributes.add("hasAccount");
      if (isBTServerRunningState == -1) attributes.add("isBTServerRunning");
      if (isGuestModeState == -1) attributes.add("isGuestMode");
      return "Cannot build BluetoothDeviceScanResult, attribute initializers form cycle " + attributes;
    }
  }
}
