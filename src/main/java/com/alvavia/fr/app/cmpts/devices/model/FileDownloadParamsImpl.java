/*
 * Holds one file download report as an immutable value with seven required fields. Instances come
 * only from the nested Builder, because the constructor is private. Each Builder setter clears its
 * own bit in initBits, and build refuses to create an instance until all seven bits are clear,
 * naming the missing attributes otherwise. setNotes rejects null, so notes is never null in a
 * built instance, and equals and hashCode depend on that.
 */
package com.alvavia.fr.app.cmpts.devices.model;

import java.util.ArrayList;
import java.util.List;

public final class FileDownloadParamsImpl implements FileDownloadParams {
  private final int dlSpeed;
  private final int dlSuccess;
  private final int dlTime;
  private final int dlType;
  private final int fileSize;
  private final int fileType;
  private final String notes;

  private FileDownloadParamsImpl(int dlSpeed,
                                 int dlSuccess,
                                 int dlTime,
                                 int dlType,
                                 int fileSize,
                                 int fileType,
                                 String notes) {
    this.dlSpeed = dlSpeed;
    this.dlSuccess = dlSuccess;
    this.dlTime = dlTime;
    this.dlType = dlType;
    this.fileSize = fileSize;
    this.fileType = fileType;
    this.notes = notes;
  }

  @Override
  public int getDlSpeed() {
    return dlSpeed;
  }

  @Override
  public int getDlSuccess() {
    return dlSuccess;
  }

  @Override
  public int getDlTime() {
    return dlTime;
  }

  @Override
  public int getDlType() {
    return dlType;
  }

  @Override
  public int getFileSize() {
    return fileSize;
  }

  @Override
  public int getFileType() {
    return fileType;
  }

  @Override
  public String getNotes() {
    return notes;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    // Only another FileDownloadParamsImpl can compare equal; a different FileDownloadParams
    // implementation holding the same values returns false.
    return obj instanceof FileDownloadParamsImpl
            && isEqualTo((FileDownloadParamsImpl) obj);
  }

  private boolean isEqualTo(FileDownloadParamsImpl another) {
    return dlSpeed == another.dlSpeed
            && dlSuccess == another.dlSuccess
            && dlTime == another.dlTime
            && dlType == another.dlType
            && fileSize == another.fileSize
            && fileType == another.fileType
            && notes.equals(another.notes);
  }

  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + field, since h + (h << 5) equals 33h, starting from 5381.
    // For example, the first step gives 5381 * 33 + dlSpeed = 177573 + dlSpeed, and overflow wraps
    // silently in int arithmetic.
    int h = 5381;
    h += (h << 5) + dlSpeed;
    h += (h << 5) + dlSuccess;
    h += (h << 5) + dlTime;
    h += (h << 5) + dlType;
    h += (h << 5) + fileSize;
    h += (h << 5) + fileType;
    h += (h << 5) + notes.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Labels use the snake_case names that the Gson adapter reads and writes.
    return "FileDownloadParams{"
            + "dl_speed=" + dlSpeed
            + ", dl_success=" + dlSuccess
            + ", dl_time=" + dlTime
            + ", dl_type=" + dlType
            + ", file_size=" + fileSize
            + ", file_type=" + fileType
            + ", notes=" + notes
            + "}";
  }

  /**
   * Each call returns a fresh Builder with all seven bits set, so builders are never shared
   * between reports.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Each constant is a distinct bit from 0x1 to 0x40; together they make 0x7f, the starting
     * value of initBits.
     */
    private static final long INIT_BIT_DL_SPEED = 0x1L;
    private static final long INIT_BIT_DL_SUCCESS = 0x2L;
    private static final long INIT_BIT_DL_TIME = 0x4L;
    private static final long INIT_BIT_DL_TYPE = 0x8L;
    private static final long INIT_BIT_FILE_SIZE = 0x10L;
    private static final long INIT_BIT_FILE_TYPE = 0x20L;
    private static final long INIT_BIT_NOTES = 0x40L;
    // One bit per required attribute that has not been set yet.
    private long initBits = 0x7fL;

    private int dlSpeed;
    private int dlSuccess;
    private int dlTime;
    private int dlType;
    private int fileSize;
    private int fileType;
    private String notes;

    private Builder() {
    }

    /**
     * A setter may run more than once: the last value wins, and clearing an already cleared bit
     * changes nothing.
     */
    public final Builder setDlSpeed(int dlSpeed) {
      this.dlSpeed = dlSpeed;
      initBits &= ~INIT_BIT_DL_SPEED;
      return this;
    }

    public final Builder setDlSuccess(int dlSuccess) {
      this.dlSuccess = dlSuccess;
      initBits &= ~INIT_BIT_DL_SUCCESS;
      return this;
    }

    public final Builder setDlTime(int dlTime) {
      this.dlTime = dlTime;
      initBits &= ~INIT_BIT_DL_TIME;
      return this;
    }

    public final Builder setDlType(int dlType) {
      this.dlType = dlType;
      initBits &= ~INIT_BIT_DL_TYPE;
      return this;
    }

    public final Builder setFileSize(int fileSize) {
      this.fileSize = fileSize;
      initBits &= ~INIT_BIT_FILE_SIZE;
      return this;
    }

    public final Builder setFileType(int fileType) {
      this.fileType = fileType;
      initBits &= ~INIT_BIT_FILE_TYPE;
      return this;
    }

    public final Builder setNotes(String notes) {
      // A null note fails here with a NullPointerException whose message is notes, and its bit
      // stays set.
      this.notes = requireNonNull(notes, "notes");
      initBits &= ~INIT_BIT_NOTES;
      return this;
    }

    public FileDownloadParamsImpl build() {
      // For example, if every setter except setNotes ran, initBits is 0x40 and the exception
      // message ends with [notes].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new FileDownloadParamsImpl(dlSpeed, dlSuccess, dlTime, dlType, fileSize, fileType, notes);
    }

    /**
     * Bits are checked in field order, so the missing names are listed in the same order as the
     * fields.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DL_SPEED) != 0) attributes.add("dl_speed");
      if ((initBits & INIT_BIT_DL_SUCCESS) != 0) attributes.add("dl_success");
      if ((initBits & INIT_BIT_DL_TIME) != 0) attributes.add("dl_time");
      if ((initBits & INIT_BIT_DL_TYPE) != 0) attributes.add("dl_type");
      if ((initBits & INIT_BIT_FILE_SIZE) != 0) attributes.add("file_size");
      if ((initBits & INIT_BIT_FILE_TYPE) != 0) attributes.add("file_type");
      if ((initBits & INIT_BIT_NOTES) != 0) attributes.add("notes");
      return "Cannot build FileDownloadParams, some of required attributes are not set " + attributes;
    }
  }

  /**
   * The exception message is the attribute name, so the caller can tell which value was null.
   */
  private static <T> T requireNonNull(T value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }
}
