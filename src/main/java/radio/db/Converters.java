package radio.db;

import com.garrorel.radioapp.db.TagType;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Turns the column types the tables cannot hold into text: a station's tag ids as "1,5,7", a tag type by its name.
 */
public final class Converters {

    public String fromTags(Set<Integer> tags) {
        StringBuilder text = new StringBuilder();
        for (Integer tag : tags) {
            if (text.length() > 0) text.append(',');
            text.append(tag);
        }
        return text.toString();
    }

    public Set<Integer> toTags(String text) {
        Set<Integer> tags = new LinkedHashSet<>();
        if (text != null && !text.isEmpty()) {
            for (String tag : text.split(",")) tags.add(Integer.valueOf(tag.trim()));
        }
        return tags;
    }

    public String fromTagType(TagType type) {
        return type.name();
    }

    public TagType toTagType(String name) {
        return TagType.valueOf(name);
    }
}
