/*
 * Holds an immutable protobuf message of 36 tagged fields (counters, flags, resolution strings,
 * storage sizes, nested setting messages and repeated lists) and converts it to and from the
 * protobuf wire format with the Wire library. A message is assembled through the nested Builder,
 * whose build() demands the first eight fields, or read by ProtoAdapter_LLSettingInfo, which feeds
 * each tag it reads into a Builder and then calls build(). To change a message, newBuilder() loads
 * its values into a fresh Builder. The static ADAPTER is the shared entry for sizing, writing and
 * reading, so encodedSize, encode and decode must agree on every tag and field type. Unrecognized
 * tags are kept as raw bytes and written back after the known fields.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import java.io.IOException;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class LLSettingInfo
  extends Message<LLSettingInfo, LLSettingInfo.Builder>
{
  /**
   * ADAPTER is the first static field initialized, and its constructor reads no DEFAULT_ constant,
   * so the later assignments in the static block cannot affect it. Every message hands this one
   * instance to Message through its constructor, and the nested fields below refer to other types'
   * ADAPTER in the same way.
   */
  public static final ProtoAdapter<LLSettingInfo> ADAPTER = new ProtoAdapter_LLSettingInfo();
  /**
   * Default values for the fields. Nothing in this file reads them: decode and build() leave an
   * absent optional field null rather than filling in these values, so a caller who wants a
   * default must substitute it. Both isEnoughSpace defaults are true, while every other Boolean
   * default is false.
   */
  public static final String DEFAULT_CURRENTTIMELAPSERESOLUTION = "";
  public static final String DEFAULT_CURRENTVIDEORESOLUTION = "";
  /**
   * Finals declared here without an initializer get their value in the static block below; Java
   * requires each static final to be assigned exactly once during class initialization, so
   * dropping one of those assignments stops compilation.
   */
  public static final Boolean DEFAULT_ISAISON;
  public static final Boolean DEFAULT_ISENOUGHSPACEPICTURE;
  public static final Boolean DEFAULT_ISENOUGHSPACERECORD;
  public static final Boolean DEFAULT_ISGPSENABLE = Boolean.valueOf(false);
  public static final Boolean DEFAULT_ISLEDLIGHT;
  public static final Boolean DEFAULT_ISMICROPHONEMUTE;
  public static final Boolean DEFAULT_ISNEEDREQUESTWALLPAPER;
  public static final Boolean DEFAULT_ISNEEDSCREENLOCK;
  public static final Boolean DEFAULT_ISSKSPEAKERON = Boolean.valueOf(false);
  /**
   * The remaining-minutes defaults are Long zero, matching the INT64 wire type of their fields.
   */
  public static final Long DEFAULT_LEFTSTORYRECORDINGMINS = Long.valueOf(0L);
  public static final Long DEFAULT_LEFTTIMELAPSEMINS = Long.valueOf(0L);
  public static final Long DEFAULT_LEFTVIDEORECORDINGMINS = Long.valueOf(0L);
  public static final Integer DEFAULT_LIVE_COUNT;
  public static final Integer DEFAULT_PHOTO_COUNT;
  public static final Boolean DEFAULT_SCREEN_BRIGHTNESS_AUTO = Boolean.valueOf(false);
  public static final Integer DEFAULT_SCREEN_BRIGHTNESS;
  public static final Integer DEFAULT_SOUND_LEVEL;
  public static final Integer DEFAULT_VIDEO_COUNT;
  public static final Long DEFAULT_FREESPACE;
  public static final Long DEFAULT_TOTALSPACE = Long.valueOf(0L);
  public static final String DEFAULT_WALLPAPERMD5 = "";
  public static final Integer DEFAULT_CURRENTTIMELAPSESPEED = Integer.valueOf(0);
  private static final long serialVersionUID = 0L;
  /**
   * For tags 1 to 8, Builder.build() rejects a null value, and the adapter sizes and writes them
   * with no null check. Any message produced by build() or by decode therefore has all eight set.
   * INT32 values go on the wire as varints: 0 to 127 takes one byte, while a negative value is
   * sign-extended to ten bytes.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer live_count;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer video_count;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer photo_count;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer sound_level;
  /**
   * BOOL fields cost one value byte after their key, whether true or false.
   */
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isMicrophoneMute;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean screen_brightness_auto;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer screen_brightness;
  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isNeedScreenLock;
  /**
   * From tag 9 on every field is optional: null means absent, encodedSize adds 0 for it and encode
   * writes nothing under its tag.
   */
  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isNeedRequestWallpaper;
  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isAISOn;
  /**
   * Repeated fields are lists written as one tagged entry per element; decode appends one element
   * for each occurrence of the tag, so the order on the wire becomes the list order.
   */
  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> supportedVideoResolution;
  @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String currentVideoResolution;
  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String wallpaperMd5;
  /**
   * totalSpace and freeSpace are INT64 varints. A value of 1,000,000 needs 20 bits, which is three
   * 7-bit groups, and tag 14 or 15 adds one key byte, so four bytes in all.
   */
  @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long totalSpace;
  @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long freeSpace;
  @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isLEDLight;
  @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isEnoughSpaceRecord;
  @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isEnoughSpacePicture;
  @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long leftVideoRecordingMins;
  @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long leftStoryRecordingMins;
  /**
   * Nested messages are sized and written by their own ADAPTER as length-delimited entries, and a
   * null nested value is left out of the output.
   */
  @WireField(tag = 21, adapter = "com.alvavia.fr.models.LLSettingStoryParams#ADAPTER")
  public final LLSettingStoryParams storyParams;
  /**
   * Tags 22 and 23 share the element type LLLeftRecordingTime. Only the tag number tells them
   * apart, so swapping the tags in encode or decode would silently move entries from one list to
   * the other.
   */
  @WireField(tag = 22, adapter = "com.alvavia.fr.models.LLLeftRecordingTime#ADAPTER", label = WireField.Label.REPEATED)
  public final List<LLLeftRecordingTime> leftVideoRecordingTimeAllRes;
  @WireField(tag = 23, adapter = "com.alvavia.fr.models.LLLeftRecordingTime#ADAPTER", label = WireField.Label.REPEATED)
  public final List<LLLeftRecordingTime> leftStoryRecordingTimeAllRes;
  @WireField(tag = 24, adapter = "com.alvavia.fr.models.LLSettingWideAngle#ADAPTER")
  public final LLSettingWideAngle wideAngle;
  @WireField(tag = 25, adapter = "com.alvavia.fr.models.LLSettingSystemAlert#ADAPTER")
  public final LLSettingSystemAlert systemAlert;
  @WireField(tag = 26, adapter = "com.alvavia.fr.models.LLSettingWatermark#ADAPTER")
  public final LLSettingWatermark watermark;
  @WireField(tag = 27, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> supportedVideoResolutionFps;
  @WireField(tag = 28, adapter = "com.alvavia.fr.models.LLGimbalInfo#ADAPTER")
  public final LLGimbalInfo gimbalInfo;
  @WireField(tag = 29, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isSKSpeakerOn;
  @WireField(tag = 30, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isGpsEnable;
  @WireField(tag = 31, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> supportedTimeLapseResolution;
  @WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String currentTimeLapseResolution;
  /**
   * The speed list uses INT32.asRepeated() when writing and INT32.decode once per tag 33
   * occurrence when reading.
   */
  @WireField(tag = 33, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
  public final List<Integer> supportedTimeLapseSpeed;
  @WireField(tag = 34, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer currentTimeLapseSpeed;
  @WireField(tag = 35, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long leftTimeLapseMins;
  @WireField(tag = 36, adapter = "com.alvavia.fr.models.LLLeftTimeLapseTime#ADAPTER", label = WireField.Label.REPEATED)
  public final List<LLLeftTimeLapseTime> leftTimeLapseTimeAllRes;
  
  /**
   * Java runs static initializers and this block in textual order, so these constants receive
   * their values after ADAPTER and the inline defaults have been set.
   */
  static
  {
    DEFAULT_LIVE_COUNT = Integer.valueOf(0);
    DEFAULT_VIDEO_COUNT = Integer.valueOf(0);
    DEFAULT_PHOTO_COUNT = Integer.valueOf(0);
    DEFAULT_SOUND_LEVEL = Integer.valueOf(0);
    DEFAULT_ISMICROPHONEMUTE = Boolean.valueOf(false);
    DEFAULT_SCREEN_BRIGHTNESS = Integer.valueOf(0);
    DEFAULT_ISNEEDSCREENLOCK = Boolean.valueOf(false);
    DEFAULT_ISNEEDREQUESTWALLPAPER = Boolean.valueOf(false);
    DEFAULT_ISAISON = Boolean.valueOf(false);
    DEFAULT_FREESPACE = Long.valueOf(0L);
    DEFAULT_ISLEDLIGHT = Boolean.valueOf(false);
    DEFAULT_ISENOUGHSPACERECORD = Boolean.valueOf(true);
    DEFAULT_ISENOUGHSPACEPICTURE = Boolean.valueOf(true);
  }
  
  /**
   * Convenience constructor with no unrecognized bytes. It delegates to the full constructor with
   * ByteString.EMPTY, so the message re-encodes only its known tags.
   */
  public LLSettingInfo(Integer live_count, Integer video_count, Integer photo_count, Integer sound_level, Boolean isMicrophoneMute, Boolean screen_brightness_auto, Integer screen_brightness, Boolean isNeedScreenLock, Boolean isNeedRequestWallpaper, Boolean isAISOn, List<String> supportedVideoResolution, String currentVideoResolution, String wallpaperMd5, Long totalSpace, Long freeSpace, Boolean isLEDLight, Boolean isEnoughSpaceRecord, Boolean isEnoughSpacePicture, Long leftVideoRecordingMins, Long leftStoryRecordingMins, LLSettingStoryParams storyParams, List<LLLeftRecordingTime> leftVideoRecordingTimeAllRes, List<LLLeftRecordingTime> leftStoryRecordingTimeAllRes, LLSettingWideAngle wideAngle, LLSettingSystemAlert systemAlert, LLSettingWatermark watermark, List<String> supportedVideoResolutionFps, LLGimbalInfo gimbalInfo, Boolean isSKSpeakerOn, Boolean isGpsEnable, List<String> supportedTimeLapseResolution, String currentTimeLapseResolution, List<Integer> supportedTimeLapseSpeed, Integer currentTimeLapseSpeed, Long leftTimeLapseMins, List<LLLeftTimeLapseTime> leftTimeLapseTimeAllRes)
  {
    this(live_count, video_count, photo_count, sound_level, isMicrophoneMute, screen_brightness_auto, screen_brightness, isNeedScreenLock, isNeedRequestWallpaper, isAISOn, supportedVideoResolution, currentVideoResolution, wallpaperMd5, totalSpace, freeSpace, isLEDLight, isEnoughSpaceRecord, isEnoughSpacePicture, leftVideoRecordingMins, leftStoryRecordingMins, storyParams, leftVideoRecordingTimeAllRes, leftStoryRecordingTimeAllRes, wideAngle, systemAlert, watermark, supportedVideoResolutionFps, gimbalInfo, isSKSpeakerOn, isGpsEnable, supportedTimeLapseResolution, currentTimeLapseResolution, supportedTimeLapseSpeed, currentTimeLapseSpeed, leftTimeLapseMins, leftTimeLapseTimeAllRes, ByteString.EMPTY);
  }
  
  /**
   * Full constructor, used by Builder.build(). It performs no null checks of its own, so the
   * eight-field rule holds for messages made through build() or decode, not for direct calls.
   */
  public LLSettingInfo(Integer live_count, Integer video_count, Integer photo_count, Integer sound_level, Boolean isMicrophoneMute, Boolean screen_brightness_auto, Integer screen_brightness, Boolean isNeedScreenLock, Boolean isNeedRequestWallpaper, Boolean isAISOn, List<String> supportedVideoResolution, String currentVideoResolution, String wallpaperMd5, Long totalSpace, Long freeSpace, Boolean isLEDLight, Boolean isEnoughSpaceRecord, Boolean isEnoughSpacePicture, Long leftVideoRecordingMins, Long leftStoryRecordingMins, LLSettingStoryParams storyParams, List<LLLeftRecordingTime> leftVideoRecordingTimeAllRes, List<LLLeftRecordingTime> leftStoryRecordingTimeAllRes, LLSettingWideAngle wideAngle, LLSettingSystemAlert systemAlert, LLSettingWatermark watermark, List<String> supportedVideoResolutionFps, LLGimbalInfo gimbalInfo, Boolean isSKSpeakerOn, Boolean isGpsEnable, List<String> supportedTimeLapseResolution, String currentTimeLapseResolution, List<Integer> supportedTimeLapseSpeed, Integer currentTimeLapseSpeed, Long leftTimeLapseMins, List<LLLeftTimeLapseTime> leftTimeLapseTimeAllRes, ByteString unknownFields)
  {
    // Message keeps the adapter and the unknown-field bytes; unknownFields() later hands those
    // bytes to equals, hashCode, newBuilder and encode.
    super(ADAPTER, unknownFields);
    this.live_count = live_count;
    this.video_count = video_count;
    this.photo_count = photo_count;
    this.sound_level = sound_level;
    this.isMicrophoneMute = isMicrophoneMute;
    this.screen_brightness_auto = screen_brightness_auto;
    this.screen_brightness = screen_brightness;
    this.isNeedScreenLock = isNeedScreenLock;
    this.isNeedRequestWallpaper = isNeedRequestWallpaper;
    this.isAISOn = isAISOn;
    // Lists pass through Internal.immutableCopyOf here, and newBuilder returns them through
    // Internal.copyOf. Keep this pairing when adding a repeated field, because decode and callers
    // add to a Builder's lists in place.
    this.supportedVideoResolution = Internal.immutableCopyOf("supportedVideoResolution", supportedVideoResolution);
    this.currentVideoResolution = currentVideoResolution;
    this.wallpaperMd5 = wallpaperMd5;
    this.totalSpace = totalSpace;
    this.freeSpace = freeSpace;
    this.isLEDLight = isLEDLight;
    this.isEnoughSpaceRecord = isEnoughSpaceRecord;
    this.isEnoughSpacePicture = isEnoughSpacePicture;
    this.leftVideoRecordingMins = leftVideoRecordingMins;
    this.leftStoryRecordingMins = leftStoryRecordingMins;
    this.storyParams = storyParams;
    this.leftVideoRecordingTimeAllRes = Internal.immutableCopyOf("leftVideoRecordingTimeAllRes", leftVideoRecordingTimeAllRes);
    this.leftStoryRecordingTimeAllRes = Internal.immutableCopyOf("leftStoryRecordingTimeAllRes", leftStoryRecordingTimeAllRes);
    this.wideAngle = wideAngle;
    this.systemAlert = systemAlert;
    this.watermark = watermark;
    this.supportedVideoResolutionFps = Internal.immutableCopyOf("supportedVideoResolutionFps", supportedVideoResolutionFps);
    this.gimbalInfo = gimbalInfo;
    this.isSKSpeakerOn = isSKSpeakerOn;
    this.isGpsEnable = isGpsEnable;
    this.supportedTimeLapseResolution = Internal.immutableCopyOf("supportedTimeLapseResolution", supportedTimeLapseResolution);
    this.currentTimeLapseResolution = currentTimeLapseResolution;
    this.supportedTimeLapseSpeed = Internal.immutableCopyOf("supportedTimeLapseSpeed", supportedTimeLapseSpeed);
    this.currentTimeLapseSpeed = currentTimeLapseSpeed;
    this.leftTimeLapseMins = leftTimeLapseMins;
    this.leftTimeLapseTimeAllRes = Internal.immutableCopyOf("leftTimeLapseTimeAllRes", leftTimeLapseTimeAllRes);
  }
  
  /**
   * Starts a Builder from this message's values so a caller can change some fields and build a new
   * message. This message is left unchanged, since all its fields are final.
   */
  @Override
  public Builder newBuilder()
  {
    Builder builder = new Builder();
    builder.live_count = live_count;
    builder.video_count = video_count;
    builder.photo_count = photo_count;
    builder.sound_level = sound_level;
    builder.isMicrophoneMute = isMicrophoneMute;
    builder.screen_brightness_auto = screen_brightness_auto;
    builder.screen_brightness = screen_brightness;
    builder.isNeedScreenLock = isNeedScreenLock;
    builder.isNeedRequestWallpaper = isNeedRequestWallpaper;
    builder.isAISOn = isAISOn;
    // Internal.copyOf is used here instead of immutableCopyOf because Builder lists are appended
    // to in place, as decode does for each repeated tag.
    builder.supportedVideoResolution = Internal.copyOf("supportedVideoResolution", supportedVideoResolution);
    builder.currentVideoResolution = currentVideoResolution;
    builder.wallpaperMd5 = wallpaperMd5;
    builder.totalSpace = totalSpace;
    builder.freeSpace = freeSpace;
    builder.isLEDLight = isLEDLight;
    builder.isEnoughSpaceRecord = isEnoughSpaceRecord;
    builder.isEnoughSpacePicture = isEnoughSpacePicture;
    builder.leftVideoRecordingMins = leftVideoRecordingMins;
    builder.leftStoryRecordingMins = leftStoryRecordingMins;
    builder.storyParams = storyParams;
    builder.leftVideoRecordingTimeAllRes = Internal.copyOf("leftVideoRecordingTimeAllRes", leftVideoRecordingTimeAllRes);
    builder.leftStoryRecordingTimeAllRes = Internal.copyOf("leftStoryRecordingTimeAllRes", leftStoryRecordingTimeAllRes);
    builder.wideAngle = wideAngle;
    builder.systemAlert = systemAlert;
    builder.watermark = watermark;
    builder.supportedVideoResolutionFps = Internal.copyOf("supportedVideoResolutionFps", supportedVideoResolutionFps);
    builder.gimbalInfo = gimbalInfo;
    builder.isSKSpeakerOn = isSKSpeakerOn;
    builder.isGpsEnable = isGpsEnable;
    builder.supportedTimeLapseResolution = Internal.copyOf("supportedTimeLapseResolution", supportedTimeLapseResolution);
    builder.currentTimeLapseResolution = currentTimeLapseResolution;
    builder.supportedTimeLapseSpeed = Internal.copyOf("supportedTimeLapseSpeed", supportedTimeLapseSpeed);
    builder.currentTimeLapseSpeed = currentTimeLapseSpeed;
    builder.leftTimeLapseMins = leftTimeLapseMins;
    builder.leftTimeLapseTimeAllRes = Internal.copyOf("leftTimeLapseTimeAllRes", leftTimeLapseTimeAllRes);
    // Carries the unrecognized bytes into the Builder, so build() can pass them on through
    // buildUnknownFields(). Without this step, a rebuilt message would differ from the original
    // under equals, which compares unknownFields().
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  /**
   * instanceof also rejects null, so equals(null) returns false before any field is read.
   */
  @Override
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LLSettingInfo)) {
      return false;
    }
    LLSettingInfo other = (LLSettingInfo)o;
    // Two messages are equal only when their unknown-field bytes match and each of the 36 fields
    // matches through Internal.equals. A message decoded from bytes with an extra unrecognized tag
    // is therefore unequal to one built with the same known values.
    return (Internal.equals(unknownFields(), other.unknownFields())) && (Internal.equals(live_count, other.live_count)) && (Internal.equals(video_count, other.video_count)) && (Internal.equals(photo_count, other.photo_count)) && (Internal.equals(sound_level, other.sound_level)) && (Internal.equals(isMicrophoneMute, other.isMicrophoneMute)) && (Internal.equals(screen_brightness_auto, other.screen_brightness_auto)) && (Internal.equals(screen_brightness, other.screen_brightness)) && (Internal.equals(isNeedScreenLock, other.isNeedScreenLock)) && (Internal.equals(isNeedRequestWallpaper, other.isNeedRequestWallpaper)) && (Internal.equals(isAISOn, other.isAISOn)) && (Internal.equals(supportedVideoResolution, other.supportedVideoResolution)) && (Internal.equals(currentVideoResolution, other.currentVideoResolution)) && (Internal.equals(wallpaperMd5, other.wallpaperMd5)) && (Internal.equals(totalSpace, other.totalSpace)) && (Internal.equals(freeSpace, other.freeSpace)) && (Internal.equals(isLEDLight, other.isLEDLight)) && (Internal.equals(isEnoughSpaceRecord, other.isEnoughSpaceRecord)) && (Internal.equals(isEnoughSpacePicture, other.isEnoughSpacePicture)) && (Internal.equals(leftVideoRecordingMins, other.leftVideoRecordingMins)) && (Internal.equals(leftStoryRecordingMins, other.leftStoryRecordingMins)) && (Internal.equals(storyParams, other.storyParams)) && (Internal.equals(leftVideoRecordingTimeAllRes, other.leftVideoRecordingTimeAllRes)) && (Internal.equals(leftStoryRecordingTimeAllRes, other.leftStoryRecordingTimeAllRes)) && (Internal.equals(wideAngle, other.wideAngle)) && (Internal.equals(systemAlert, other.systemAlert)) && (Internal.equals(watermark, other.watermark)) && (Internal.equals(supportedVideoResolutionFps, other.supportedVideoResolutionFps)) && (Internal.equals(gimbalInfo, other.gimbalInfo)) && (Internal.equals(isSKSpeakerOn, other.isSKSpeakerOn)) && (Internal.equals(isGpsEnable, other.isGpsEnable)) && (Internal.equals(supportedTimeLapseResolution, other.supportedTimeLapseResolution)) && (Internal.equals(currentTimeLapseResolution, other.currentTimeLapseResolution)) && (Internal.equals(supportedTimeLapseSpeed, other.supportedTimeLapseSpeed)) && (Internal.equals(currentTimeLapseSpeed, other.currentTimeLapseSpeed)) && (Internal.equals(leftTimeLapseMins, other.leftTimeLapseMins)) && (Internal.equals(leftTimeLapseTimeAllRes, other.leftTimeLapseTimeAllRes));
  }
  
  /**
   * Folds the unknown-field hash and then every field, in tag order, into one int, multiplying by
   * 37 at each step. It uses the same members as equals, so equal messages hash alike.
   */
  @Override
  public int hashCode()
  {
    int result = hashCode;
    // computed once and cached; null lists contribute 1, other null fields 0
    if (result == 0)
    {
      // Worked step: with u as the unknown-field hash and live_count 5, the first field gives u*37
      // + 5. A Boolean adds 1231 for true or 1237 for false. The int arithmetic wraps on overflow
      // without error.
      result = unknownFields().hashCode();
      result = result * 37 + (live_count != null ? live_count.hashCode() : 0);
      result = result * 37 + (video_count != null ? video_count.hashCode() : 0);
      result = result * 37 + (photo_count != null ? photo_count.hashCode() : 0);
      result = result * 37 + (sound_level != null ? sound_level.hashCode() : 0);
      result = result * 37 + (isMicrophoneMute != null ? isMicrophoneMute.hashCode() : 0);
      result = result * 37 + (screen_brightness_auto != null ? screen_brightness_auto.hashCode() : 0);
      result = result * 37 + (screen_brightness != null ? screen_brightness.hashCode() : 0);
      result = result * 37 + (isNeedScreenLock != null ? isNeedScreenLock.hashCode() : 0);
      result = result * 37 + (isNeedRequestWallpaper != null ? isNeedRequestWallpaper.hashCode() : 0);
      result = result * 37 + (isAISOn != null ? isAISOn.hashCode() : 0);
      result = result * 37 + (supportedVideoResolution != null ? supportedVideoResolution.hashCode() : 1);
      result = result * 37 + (currentVideoResolution != null ? currentVideoResolution.hashCode() : 0);
      result = result * 37 + (wallpaperMd5 != null ? wallpaperMd5.hashCode() : 0);
      result = result * 37 + (totalSpace != null ? totalSpace.hashCode() : 0);
      result = result * 37 + (freeSpace != null ? freeSpace.hashCode() : 0);
      result = result * 37 + (isLEDLight != null ? isLEDLight.hashCode() : 0);
      result = result * 37 + (isEnoughSpaceRecord != null ? isEnoughSpaceRecord.hashCode() : 0);
      result = result * 37 + (isEnoughSpacePicture != null ? isEnoughSpacePicture.hashCode() : 0);
      result = result * 37 + (leftVideoRecordingMins != null ? leftVideoRecordingMins.hashCode() : 0);
      result = result * 37 + (leftStoryRecordingMins != null ? leftStoryRecordingMins.hashCode() : 0);
      result = result * 37 + (storyParams != null ? storyParams.hashCode() : 0);
      result = result * 37 + (leftVideoRecordingTimeAllRes != null ? leftVideoRecordingTimeAllRes.hashCode() : 1);
      result = result * 37 + (leftStoryRecordingTimeAllRes != null ? leftStoryRecordingTimeAllRes.hashCode() : 1);
      result = result * 37 + (wideAngle != null ? wideAngle.hashCode() : 0);
      result = result * 37 + (systemAlert != null ? systemAlert.hashCode() : 0);
      result = result * 37 + (watermark != null ? watermark.hashCode() : 0);
      result = result * 37 + (supportedVideoResolutionFps != null ? supportedVideoResolutionFps.hashCode() : 1);
      result = result * 37 + (gimbalInfo != null ? gimbalInfo.hashCode() : 0);
      result = result * 37 + (isSKSpeakerOn != null ? isSKSpeakerOn.hashCode() : 0);
      result = result * 37 + (isGpsEnable != null ? isGpsEnable.hashCode() : 0);
      result = result * 37 + (supportedTimeLapseResolution != null ? supportedTimeLapseResolution.hashCode() : 1);
      result = result * 37 + (currentTimeLapseResolution != null ? currentTimeLapseResolution.hashCode() : 0);
      result = result * 37 + (supportedTimeLapseSpeed != null ? supportedTimeLapseSpeed.hashCode() : 1);
      result = result * 37 + (currentTimeLapseSpeed != null ? currentTimeLapseSpeed.hashCode() : 0);
      result = result * 37 + (leftTimeLapseMins != null ? leftTimeLapseMins.hashCode() : 0);
      result = result * 37 + (leftTimeLapseTimeAllRes != null ? leftTimeLapseTimeAllRes.hashCode() : 1);
      // The result is stored in the inherited hashCode field. A hash that happens to equal 0 looks
      // like "not yet computed", so such a message recomputes on each call but still returns the
      // same value. Caching works only because every field is final.
      hashCode = result;
    }
    return result;
  }
  
  /**
   * Appends ", name=value" for each non-null field in tag order, then turns the leading separator
   * into the class prefix.
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    if (live_count != null)
    {
      builder.append(", live_count=");
      builder.append(live_count);
    }
    if (video_count != null)
    {
      builder.append(", video_count=");
      builder.append(video_count);
    }
    if (photo_count != null)
    {
      builder.append(", photo_count=");
      builder.append(photo_count);
    }
    if (sound_level != null)
    {
      builder.append(", sound_level=");
      builder.append(sound_level);
    }
    if (isMicrophoneMute != null)
    {
      builder.append(", isMicrophoneMute=");
      builder.append(isMicrophoneMute);
    }
    if (screen_brightness_auto != null)
    {
      builder.append(", screen_brightness_auto=");
      builder.append(screen_brightness_auto);
    }
    if (screen_brightness != null)
    {
      builder.append(", screen_brightness=");
      builder.append(screen_brightness);
    }
    if (isNeedScreenLock != null)
    {
      builder.append(", isNeedScreenLock=");
      builder.append(isNeedScreenLock);
    }
    if (isNeedRequestWallpaper != null)
    {
      builder.append(", isNeedRequestWallpaper=");
      builder.append(isNeedRequestWallpaper);
    }
    if (isAISOn != null)
    {
      builder.append(", isAISOn=");
      builder.append(isAISOn);
    }
    if (supportedVideoResolution != null)
    {
      builder.append(", supportedVideoResolution=");
      builder.append(supportedVideoResolution);
    }
    if (currentVideoResolution != null)
    {
      builder.append(", currentVideoResolution=");
      builder.append(currentVideoResolution);
    }
    if (wallpaperMd5 != null)
    {
      builder.append(", wallpaperMd5=");
      builder.append(wallpaperMd5);
    }
    if (totalSpace != null)
    {
      builder.append(", totalSpace=");
      builder.append(totalSpace);
    }
    if (freeSpace != null)
    {
      builder.append(", freeSpace=");
      builder.append(freeSpace);
    }
    if (isLEDLight != null)
    {
      builder.append(", isLEDLight=");
      builder.append(isLEDLight);
    }
    if (isEnoughSpaceRecord != null)
    {
      builder.append(", isEnoughSpaceRecord=");
      builder.append(isEnoughSpaceRecord);
    }
    if (isEnoughSpacePicture != null)
    {
      builder.append(", isEnoughSpacePicture=");
      builder.append(isEnoughSpacePicture);
    }
    if (leftVideoRecordingMins != null)
    {
      builder.append(", leftVideoRecordingMins=");
      builder.append(leftVideoRecordingMins);
    }
    if (leftStoryRecordingMins != null)
    {
      builder.append(", leftStoryRecordingMins=");
      builder.append(leftStoryRecordingMins);
    }
    if (storyParams != null)
    {
      builder.append(", storyParams=");
      builder.append(storyParams);
    }
    if (leftVideoRecordingTimeAllRes != null)
    {
      builder.append(", leftVideoRecordingTimeAllRes=");
      builder.append(leftVideoRecordingTimeAllRes);
    }
    if (leftStoryRecordingTimeAllRes != null)
    {
      builder.append(", leftStoryRecordingTimeAllRes=");
      builder.append(leftStoryRecordingTimeAllRes);
    }
    if (wideAngle != null)
    {
      builder.append(", wideAngle=");
      builder.append(wideAngle);
    }
    if (systemAlert != null)
    {
      builder.append(", systemAlert=");
      builder.append(systemAlert);
    }
    if (watermark != null)
    {
      builder.append(", watermark=");
      builder.append(watermark);
    }
    if (supportedVideoResolutionFps != null)
    {
      builder.append(", supportedVideoResolutionFps=");
      builder.append(supportedVideoResolutionFps);
    }
    if (gimbalInfo != null)
    {
      builder.append(", gimbalInfo=");
      builder.append(gimbalInfo);
    }
    if (isSKSpeakerOn != null)
    {
      builder.append(", isSKSpeakerOn=");
      builder.append(isSKSpeakerOn);
    }
    if (isGpsEnable != null)
    {
      builder.append(", isGpsEnable=");
      builder.append(isGpsEnable);
    }
    if (supportedTimeLapseResolution != null)
    {
      builder.append(", supportedTimeLapseResolution=");
      builder.append(supportedTimeLapseResolution);
    }
    if (currentTimeLapseResolution != null)
    {
      builder.append(", currentTimeLapseResolution=");
      builder.append(currentTimeLapseResolution);
    }
    if (supportedTimeLapseSpeed != null)
    {
      builder.append(", supportedTimeLapseSpeed=");
      builder.append(supportedTimeLapseSpeed);
    }
    if (currentTimeLapseSpeed != null)
    {
      builder.append(", currentTimeLapseSpeed=");
      builder.append(currentTimeLapseSpeed);
    }
    if (leftTimeLapseMins != null)
    {
      builder.append(", leftTimeLapseMins=");
      builder.append(leftTimeLapseMins);
    }
    if (leftTimeLapseTimeAllRes != null)
    {
      builder.append(", leftTimeLapseTimeAllRes=");
      builder.append(leftTimeLapseTimeAllRes);
    }
    // Overwrites the first two characters, the ", " before the first field, with the prefix. For
    // live_count 3 and video_count 1 followed by other fields, ", live_count=3, video_count=1,
    // ..." becomes "LLSettingInfo{live_count=3, video_count=1, ...". A message from build() always
    // has live_count, so a real separator is what gets replaced.
    builder.replace(0, 2, "LLSettingInfo{");
    builder.append('}');
    return builder.toString();
  }
  
  /**
   * Wire adapter for this message. encodedSize predicts the byte count, encode writes the fields
   * and decode rebuilds a message through Builder, so all three must list the same tags with the
   * same types.
   */
  private static final class ProtoAdapter_LLSettingInfo
    extends ProtoAdapter<LLSettingInfo>
  {
    ProtoAdapter_LLSettingInfo()
    {
      // LENGTH_DELIMITED tells Wire that this message, when nested in another, is written as a
      // length prefix followed by its bytes, with the length taken from encodedSize.
      super(FieldEncoding.LENGTH_DELIMITED, LLSettingInfo.class);
    }
    
    /**
     * Sums the tagged size of each field plus the raw unknown bytes. The sum must equal exactly
     * what encode writes, because it becomes the length prefix when this message is nested, and a
     * reader relies on that prefix to find where the message ends.
     */
    @Override
    public int encodedSize(LLSettingInfo value)
    {
      // Tags 1 to 15 fit in a one-byte key; tag 16 and above need two. screen_brightness 100 at
      // tag 7 costs key 56 plus one value byte, so 2 bytes. isLEDLight at tag 16 has key 128,
      // which needs a two-byte varint, plus one value byte, so 3 bytes. A five-byte string at tag
      // 12 costs 1 key + 1 length + 5 = 7 bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.live_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.video_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.photo_count)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.sound_level)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isMicrophoneMute)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.screen_brightness_auto)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.screen_brightness)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.isNeedScreenLock)
          + (value.isNeedRequestWallpaper != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.isNeedRequestWallpaper) : 0)
          + (value.isAISOn != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.isAISOn) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.supportedVideoResolution)
          + (value.currentVideoResolution != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.currentVideoResolution) : 0)
          + (value.wallpaperMd5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.wallpaperMd5) : 0)
          + (value.totalSpace != null ? ProtoAdapter.INT64.encodedSizeWithTag(14, value.totalSpace) : 0)
          + (value.freeSpace != null ? ProtoAdapter.INT64.encodedSizeWithTag(15, value.freeSpace) : 0)
          + (value.isLEDLight != null ? ProtoAdapter.BOOL.encodedSizeWithTag(16, value.isLEDLight) : 0)
          + (value.isEnoughSpaceRecord != null ? ProtoAdapter.BOOL.encodedSizeWithTag(17, value.isEnoughSpaceRecord) : 0)
          + (value.isEnoughSpacePicture != null ? ProtoAdapter.BOOL.encodedSizeWithTag(18, value.isEnoughSpacePicture) : 0)
          + (value.leftVideoRecordingMins != null ? ProtoAdapter.INT64.encodedSizeWithTag(19, value.leftVideoRecordingMins) : 0)
          + (value.leftStoryRecordingMins != null ? ProtoAdapter.INT64.encodedSizeWithTag(20, value.leftStoryRecordingMins) : 0)
          + (value.storyParams != null ? LLSettingStoryParams.ADAPTER.encodedSizeWithTag(21, value.storyParams) : 0)
          + LLLeftRecordingTime.ADAPTER.asRepeated().encodedSizeWithTag(22, value.leftVideoRecordingTimeAllRes)
          + LLLeftRecordingTime.ADAPTER.asRepeated().encodedSizeWithTag(23, value.leftStoryRecordingTimeAllRes)
          + (value.wideAngle != null ? LLSettingWideAngle.ADAPTER.encodedSizeWithTag(24, value.wideAngle) : 0)
          + (value.systemAlert != null ? LLSettingSystemAlert.ADAPTER.encodedSizeWithTag(25, value.systemAlert) : 0)
          + (value.watermark != null ? LLSettingWatermark.ADAPTER.encodedSizeWithTag(26, value.watermark) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(27, value.supportedVideoResolutionFps)
          + (value.gimbalInfo != null ? LLGimbalInfo.ADAPTER.encodedSizeWithTag(28, value.gimbalInfo) : 0)
          + (value.isSKSpeakerOn != null ? ProtoAdapter.BOOL.encodedSizeWithTag(29, value.isSKSpeakerOn) : 0)
          + (value.isGpsEnable != null ? ProtoAdapter.BOOL.encodedSizeWithTag(30, value.isGpsEnable) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(31, value.supportedTimeLapseResolution)
          + (value.currentTimeLapseResolution != null ? ProtoAdapter.STRING.encodedSizeWithTag(32, value.currentTimeLapseResolution) : 0)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(33, value.supportedTimeLapseSpeed)
          + (value.currentTimeLapseSpeed != null ? ProtoAdapter.INT32.encodedSizeWithTag(34, value.currentTimeLapseSpeed) : 0)
          + (value.leftTimeLapseMins != null ? ProtoAdapter.INT64.encodedSizeWithTag(35, value.leftTimeLapseMins) : 0)
          + LLLeftTimeLapseTime.ADAPTER.asRepeated().encodedSizeWithTag(36, value.leftTimeLapseTimeAllRes)
          + value.unknownFields().size();
    }
    
    /**
     * Writes the fields in ascending tag order and then the unknown bytes. The set of fields it
     * writes must mirror encodedSize.
     */
    @Override
    public void encode(ProtoWriter writer, LLSettingInfo value) throws IOException {
      // The eight required fields are written with no null check, matching build(), which refuses
      // to create a message with any of them null.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.live_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.video_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.photo_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.sound_level);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isMicrophoneMute);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.screen_brightness_auto);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.screen_brightness);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.isNeedScreenLock);
      // Optional fields are skipped when null, so a field set to null and a field never set
      // produce the same bytes; after a round trip the reader cannot tell them apart.
      if (value.isNeedRequestWallpaper != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.isNeedRequestWallpaper);
      }
      if (value.isAISOn != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.isAISOn);
      }
      // A repeated list writes one tagged entry per element, and an empty list writes nothing, so
      // empty and absent lists both decode to an empty Builder list.
      if (value.supportedVideoResolution != null) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.supportedVideoResolution);
      }
      if (value.currentVideoResolution != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 12, value.currentVideoResolution);
      }
      if (value.wallpaperMd5 != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.wallpaperMd5);
      }
      if (value.totalSpace != null) {
        ProtoAdapter.INT64.encodeWithTag(writer, 14, value.totalSpace);
      }
      if (value.freeSpace != null) {
        ProtoAdapter.INT64.encodeWithTag(writer, 15, value.freeSpace);
      }
      if (value.isLEDLight != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.isLEDLight);
      }
      if (value.isEnoughSpaceRecord != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.isEnoughSpaceRecord);
      }
      if (value.isEnoughSpacePicture != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.isEnoughSpacePicture);
      }
      if (value.leftVideoRecordingMins != null) {
        ProtoAdapter.INT64.encodeWithTag(writer, 19, value.leftVideoRecordingMins);
      }
      if (value.leftStoryRecordingMins != null) {
        ProtoAdapter.INT64.encodeWithTag(writer, 20, value.leftStoryRecordingMins);
      }
      if (value.storyParams != null) {
        LLSettingStoryParams.ADAPTER.encodeWithTag(writer, 21, value.storyParams);
      }
      if (value.leftVideoRecordingTimeAllRes != null) {
        LLLeftRecordingTime.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.leftVideoRecordingTimeAllRes);
      }
      if (value.leftStoryRecordingTimeAllRes != null) {
        LLLeftRecordingTime.ADAPTER.asRepeated().encodeWithTag(writer, 23, value.leftStoryRecordingTimeAllRes);
      }
      if (value.wideAngle != null) {
        LLSettingWideAngle.ADAPTER.encodeWithTag(writer, 24, value.wideAngle);
      }
      if (value.systemAlert != null) {
        LLSettingSystemAlert.ADAPTER.encodeWithTag(writer, 25, value.systemAlert);
      }
      if (value.watermark != null) {
        LLSettingWatermark.ADAPTER.encodeWithTag(writer, 26, value.watermark);
      }
      if (value.supportedVideoResolutionFps != null) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 27, value.supportedVideoResolutionFps);
      }
      if (value.gimbalInfo != null) {
        LLGimbalInfo.ADAPTER.encodeWithTag(writer, 28, value.gimbalInfo);
      }
      if (value.isSKSpeakerOn != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 29, value.isSKSpeakerOn);
      }
      if (value.isGpsEnable != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.isGpsEnable);
      }
      if (value.supportedTimeLapseResolution != null) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 31, value.supportedTimeLapseResolution);
      }
      if (value.currentTimeLapseResolution != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 32, value.currentTimeLapseResolution);
      }
      if (value.supportedTimeLapseSpeed != null) {
        ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 33, value.supportedTimeLapseSpeed);
      }
      if (value.currentTimeLapseSpeed != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 34, value.currentTimeLapseSpeed);
      }
      if (value.leftTimeLapseMins != null) {
        ProtoAdapter.INT64.encodeWithTag(writer, 35, value.leftTimeLapseMins);
      }
      if (value.leftTimeLapseTimeAllRes != null) {
        LLLeftTimeLapseTime.ADAPTER.asRepeated().encodeWithTag(writer, 36, value.leftTimeLapseTimeAllRes);
      }
      // Unknown fields go last, after tag 36. Re-encoding a decoded message can therefore order
      // bytes differently from the input while carrying the same content.
      writer.writeBytes(value.unknownFields());
    }
    
    /**
     * Reads tags until this message's bytes run out, routes each one to a Builder setter or list,
     * then calls build(). A payload lacking any of tags 1 to 8 therefore fails at the end with the
     * exception thrown by build().
     */
    @Override
    public LLSettingInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage must receive. Together they bound this
      // message inside a larger stream, so nextTag stops at its end instead of reading the
      // enclosing message's fields.
      long token = reader.beginMessage();
      for (;;)
      {
        // nextTag returns -1 when this message's bytes are used up, and that is the only way the
        // loop ends without an exception.
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        switch (tag)
        {
        // An unrecognized tag is read with the raw adapter for its wire encoding and stored with
        // that tag and encoding, so encode can write it back after the known fields.
        default: 
          FieldEncoding encoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
          break;
        // Scalar and nested fields overwrite the Builder's value, so when a tag appears twice the
        // last one wins: bytes carrying live_count 3 and then 7 leave 7.
        case 1: 
          builder.live_count(ProtoAdapter.INT32.decode(reader));
          break;
        case 2: 
          builder.video_count(ProtoAdapter.INT32.decode(reader));
          break;
        case 3: 
          builder.photo_count(ProtoAdapter.INT32.decode(reader));
          break;
        case 4: 
          builder.sound_level(ProtoAdapter.INT32.decode(reader));
          break;
        case 5: 
          builder.isMicrophoneMute(ProtoAdapter.BOOL.decode(reader));
          break;
        case 6: 
          builder.screen_brightness_auto(ProtoAdapter.BOOL.decode(reader));
          break;
        case 7: 
          builder.screen_brightness(ProtoAdapter.INT32.decode(reader));
          break;
        case 8: 
          builder.isNeedScreenLock(ProtoAdapter.BOOL.decode(reader));
          break;
        case 9: 
          builder.isNeedRequestWallpaper(ProtoAdapter.BOOL.decode(reader));
          break;
        case 10: 
          builder.isAISOn(ProtoAdapter.BOOL.decode(reader));
          break;
        // Repeated tags append instead of overwriting: three occurrences of tag 11 give a
        // three-element list in wire order. This relies on the Builder constructor having created
        // the list first.
        case 11: 
          builder.supportedVideoResolution.add(ProtoAdapter.STRING.decode(reader));
          break;
        case 12: 
          builder.currentVideoResolution(ProtoAdapter.STRING.decode(reader));
          break;
        case 13: 
          builder.wallpaperMd5(ProtoAdapter.STRING.decode(reader));
          break;
        case 14: 
          builder.totalSpace(ProtoAdapter.INT64.decode(reader));
          break;
        case 15: 
          builder.freeSpace(ProtoAdapter.INT64.decode(reader));
          break;
        case 16: 
          builder.isLEDLight(ProtoAdapter.BOOL.decode(reader));
          break;
        case 17: 
          builder.isEnoughSpaceRecord(ProtoAdapter.BOOL.decode(reader));
          break;
        case 18: 
          builder.isEnoughSpacePicture(ProtoAdapter.BOOL.decode(reader));
          break;
        case 19: 
          builder.leftVideoRecordingMins(ProtoAdapter.INT64.decode(reader));
          break;
        case 20: 
          builder.leftStoryRecordingMins(ProtoAdapter.INT64.decode(reader));
          break;
        case 21: 
          builder.storyParams(LLSettingStoryParams.ADAPTER.decode(reader));
          break;
        case 22: 
          builder.leftVideoRecordingTimeAllRes.add(LLLeftRecordingTime.ADAPTER.decode(reader));
          break;
        case 23: 
          builder.leftStoryRecordingTimeAllRes.add(LLLeftRecordingTime.ADAPTER.decode(reader));
          break;
        case 24: 
          builder.wideAngle(LLSettingWideAngle.ADAPTER.decode(reader));
          break;
        case 25: 
          builder.systemAlert(LLSettingSystemAlert.ADAPTER.decode(reader));
          break;
        case 26: 
          builder.watermark(LLSettingWatermark.ADAPTER.decode(reader));
          break;
        case 27: 
          builder.supportedVideoResolutionFps.add(ProtoAdapter.STRING.decode(reader));
          break;
        case 28: 
          builder.gimbalInfo(LLGimbalInfo.ADAPTER.decode(reader));
          break;
        case 29: 
          builder.isSKSpeakerOn(ProtoAdapter.BOOL.decode(reader));
          break;
        case 30: 
          builder.isGpsEnable(ProtoAdapter.BOOL.decode(reader));
          break;
        case 31: 
          builder.supportedTimeLapseResolution.add(ProtoAdapter.STRING.decode(reader));
          break;
        case 32: 
          builder.currentTimeLapseResolution(ProtoAdapter.STRING.decode(reader));
          break;
        case 33: 
          builder.supportedTimeLapseSpeed.add(ProtoAdapter.INT32.decode(reader));
          break;
        case 34: 
          builder.currentTimeLapseSpeed(ProtoAdapter.INT32.decode(reader));
          break;
        case 35: 
          builder.leftTimeLapseMins(ProtoAdapter.INT64.decode(reader));
          break;
        case 36: 
          builder.leftTimeLapseTimeAllRes.add(LLLeftTimeLapseTime.ADAPTER.decode(reader));
        }
      }
      // endMessage closes the bounds opened by beginMessage, and only then does build() check the
      // required fields.
      reader.endMessage(token);
      return builder.build();
    }
  }
  
  /**
   * Mutable holder for a message's values. Scalar and nested fields have fluent setters that
   * return this, while the seven repeated fields have no setters and are filled by adding to their
   * public lists, as decode does.
   */
  public static final class Builder
    extends Message.Builder<LLSettingInfo, Builder>
  {
    public Integer live_count;
    public Integer video_count;
    public Integer photo_count;
    public Integer sound_level;
    public Boolean isMicrophoneMute;
    public Boolean screen_brightness_auto;
    public Integer screen_brightness;
    public Boolean isNeedScreenLock;
    public Boolean isNeedRequestWallpaper;
    public Boolean isAISOn;
    public List<String> supportedVideoResolution;
    public String currentVideoResolution;
    public String wallpaperMd5;
    public Long totalSpace;
    public Long freeSpace;
    public Boolean isLEDLight;
    public Boolean isEnoughSpaceRecord;
    public Boolean isEnoughSpacePicture;
    public Long leftVideoRecordingMins;
    public Long leftStoryRecordingMins;
    public LLSettingStoryParams storyParams;
    public List<LLLeftRecordingTime> leftVideoRecordingTimeAllRes;
    public List<LLLeftRecordingTime> leftStoryRecordingTimeAllRes;
    public LLSettingWideAngle wideAngle;
    public LLSettingSystemAlert systemAlert;
    public LLSettingWatermark watermark;
    public List<String> supportedVideoResolutionFps;
    public LLGimbalInfo gimbalInfo;
    public Boolean isSKSpeakerOn;
    public Boolean isGpsEnable;
    public List<String> supportedTimeLapseResolution;
    public String currentTimeLapseResolution;
    public List<Integer> supportedTimeLapseSpeed;
    public Integer currentTimeLapseSpeed;
    public Long leftTimeLapseMins;
    public List<LLLeftTimeLapseTime> leftTimeLapseTimeAllRes;
    
    /**
     * Creates all seven lists empty so decode and callers can add to them directly. The scalar and
     * nested fields start null, meaning unset, and no DEFAULT_ constant is applied.
     */
    public Builder()
    {
      this.supportedVideoResolution = Internal.newMutableList();
      this.leftVideoRecordingTimeAllRes = Internal.newMutableList();
      this.leftStoryRecordingTimeAllRes = Internal.newMutableList();
      this.supportedVideoResolutionFps = Internal.newMutableList();
      this.supportedTimeLapseResolution = Internal.newMutableList();
      this.supportedTimeLapseSpeed = Internal.newMutableList();
      this.leftTimeLapseTimeAllRes = Internal.newMutableList();
    }
    
    /**
     * Setter for a required field, returning this for chaining, as in new
     * Builder().live_count(0).video_count(0). Passing null leaves a state that build() rejects.
     */
    public Builder live_count(Integer live_count)
    {
      this.live_count = live_count;
      return this;
    }
    
    public Builder video_count(Integer video_count)
    {
      this.video_count = video_count;
      return this;
    }
    
    public Builder photo_count(Integer photo_count)
    {
      this.photo_count = photo_count;
      return this;
    }
    
    public Builder sound_level(Integer sound_level)
    {
      this.sound_level = sound_level;
      return this;
    }
    
    public Builder isMicrophoneMute(Boolean isMicrophoneMute)
    {
      this.isMicrophoneMute = isMicrophoneMute;
      return this;
    }
    
    public Builder screen_brightness_auto(Boolean screen_brightness_auto)
    {
      this.screen_brightness_auto = screen_brightness_auto;
      return this;
    }
    
    public Builder screen_brightness(Integer screen_brightness)
    {
      this.screen_brightness = screen_brightness;
      return this;
    }
    
    public Builder isNeedScreenLock(Boolean isNeedScreenLock)
    {
      this.isNeedScreenLock = isNeedScreenLock;
      return this;
    }
    
    /**
     * Optional setter: null removes the value, so encode then omits tag 9 entirely.
     */
    public Builder isNeedRequestWallpaper(Boolean isNeedRequestWallpaper)
    {
      this.isNeedRequestWallpaper = isNeedRequestWallpaper;
      return this;
    }
    
    public Builder isAISOn(Boolean isAISOn)
    {
      this.isAISOn = isAISOn;
      return this;
    }
    
    public Builder currentVideoResolution(String currentVideoResolution)
    {
      this.currentVideoResolution = currentVideoResolution;
      return this;
    }
    
    public Builder wallpaperMd5(String wallpaperMd5)
    {
      this.wallpaperMd5 = wallpaperMd5;
      return this;
    }
    
    /**
     * Any long is accepted here, negatives included; a negative INT64 takes ten bytes on the wire.
     */
    public Builder totalSpace(Long totalSpace)
    {
      this.totalSpace = totalSpace;
      return this;
    }
    
    public Builder freeSpace(Long freeSpace)
    {
      this.freeSpace = freeSpace;
      return this;
    }
    
    public Builder isLEDLight(Boolean isLEDLight)
    {
      this.isLEDLight = isLEDLight;
      return this;
    }
    
    public Builder isEnoughSpaceRecord(Boolean isEnoughSpaceRecord)
    {
      this.isEnoughSpaceRecord = isEnoughSpaceRecord;
      return this;
    }
    
    public Builder isEnoughSpacePicture(Boolean isEnoughSpacePicture)
    {
      this.isEnoughSpacePicture = isEnoughSpacePicture;
      return this;
    }
    
    public Builder leftVideoRecordingMins(Long leftVideoRecordingMins)
    {
      this.leftVideoRecordingMins = leftVideoRecordingMins;
      return this;
    }
    
    public Builder leftStoryRecordingMins(Long leftStoryRecordingMins)
    {
      this.leftStoryRecordingMins = leftStoryRecordingMins;
      return this;
    }
    
    /**
     * Nested setters store the given message as passed; its own ADAPTER sizes and writes it when
     * the outer message is encoded.
     */
    public Builder storyParams(LLSettingStoryParams storyParams)
    {
      this.storyParams = storyParams;
      return this;
    }
    
    public Builder wideAngle(LLSettingWideAngle wideAngle)
    {
      this.wideAngle = wideAngle;
      return this;
    }
    
    public Builder systemAlert(LLSettingSystemAlert systemAlert)
    {
      this.systemAlert = systemAlert;
      return this;
    }
    
    public Builder watermark(LLSettingWatermark watermark)
    {
      this.watermark = watermark;
      return this;
    }
    
    public Builder gimbalInfo(LLGimbalInfo gimbalInfo)
    {
      this.gimbalInfo = gimbalInfo;
      return this;
    }
    
    public Builder isSKSpeakerOn(Boolean isSKSpeakerOn)
    {
      this.isSKSpeakerOn = isSKSpeakerOn;
      return this;
    }
    
    public Builder isGpsEnable(Boolean isGpsEnable)
    {
      this.isGpsEnable = isGpsEnable;
      return this;
    }
    
    /**
     * Stored as given, with no comparison against supportedTimeLapseResolution; the two fields are
     * independent on the wire.
     */
    public Builder currentTimeLapseResolution(String currentTimeLapseResolution)
    {
      this.currentTimeLapseResolution = currentTimeLapseResolution;
      return this;
    }
    
    /**
     * Stored as given, with no comparison against supportedTimeLapseSpeed; a negative speed would
     * take ten bytes as an INT32 varint.
     */
    public Builder currentTimeLapseSpeed(Integer currentTimeLapseSpeed)
    {
      this.currentTimeLapseSpeed = currentTimeLapseSpeed;
      return this;
    }
    
    public Builder leftTimeLapseMins(Long leftTimeLapseMins)
    {
      this.leftTimeLapseMins = leftTimeLapseMins;
      return this;
    }
    
    /**
     * Checks the eight required fields, then constructs the message with the Builder's lists and
     * the unknown bytes returned by buildUnknownFields().
     */
    @Override
    public LLSettingInfo build()
    {
      // the first eight fields are required
      if (live_count == null || video_count == null || photo_count == null || sound_level == null || isMicrophoneMute == null || screen_brightness_auto == null || screen_brightness == null || isNeedScreenLock == null) {
        // Passes value and name pairs for the eight required fields so the thrown exception can
        // name the missing ones. For example, a Builder with only live_count set would report the
        // other seven.
        throw Internal.missingRequiredFields(live_count, "live_count", video_count, "video_count", photo_count, "photo_count", sound_level, "sound_level", isMicrophoneMute, "isMicrophoneMute", screen_brightness_auto, "screen_brightness_auto", screen_brightness, "screen_brightness", isNeedScreenLock, "isNeedScreenLock");
      }
      // Hands over the Builder's lists as they are; the message constructor, not this method, runs
      // them through Internal.immutableCopyOf.
      return new LLSettingInfo(live_count, video_count, photo_count, sound_level, isMicrophoneMute, screen_brightness_auto, screen_brightness, isNeedScreenLock, isNeedRequestWallpaper, isAISOn, supportedVideoResolution, currentVideoResolution, wallpaperMd5, totalSpace, freeSpace, isLEDLight, isEnoughSpaceRecord, isEnoughSpacePicture, leftVideoRecordingMins, leftStoryRecordingMins, storyParams, leftVideoRecordingTimeAllRes, leftStoryRecordingTimeAllRes, wideAngle, systemAlert, watermark, supportedVideoResolutionFps, gimbalInfo, isSKSpeakerOn, isGpsEnable, supportedTimeLapseResolution, currentTimeLapseResolution, supportedTimeLapseSpeed, currentTimeLapseSpeed, leftTimeLapseMins, leftTimeLapseTimeAllRes, buildUnknownFields());
    }
  }
}
