/*
 * Builds a sorted list without duplicates of the channel masks an audio output device supports. It
 * reads every AudioProfile, skips profiles with encapsulation type 1 and formats that AudioUtil
 * rejects, and freezes the result. A fixed one-element list is also exposed as a default.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioProfile;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public abstract class AudioChannelMasks {

  public static final FrozenSingletonList defaultChannelMasks = FrozenList.of(12);

  public static FrozenList supportedChannelMasks(AudioDeviceInfo info) {
    List<AudioProfile> profiles = info.getAudioProfiles();

    // Collects the channel masks of every supported profile that is not IEC 61937 encapsulated
    TreeSet channels =
        new TreeSet<>(Comparator.comparing(new ChannelMaskKey()).reversed());
    for (AudioProfile profile : profiles) {
      if (profile.getEncapsulationType() != 1
          && AudioUtil.isSupportedFormat(profile.getFormat())) {
        for (int channelMask : profile.getChannelMasks()) {
          channels.add(channelMask);
        }
      }
    }

    return FrozenList.copyOf(channels);
  }
}
