/*
 * Lets the user pick a lyric file for a song from the song's own folder. search lists the names in
 * that folder that end in ".lrc" and contain the keyword, ignoring case. choose copies the picked
 * file to the path LrcLoader.lrcPath gives for the song, replacing any file there, then has the
 * parent fragment reload and closes. names is shared: search refills it and list positions index
 * into it.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.lrc.LrcLoader;
import com.mptreepllayerrforandroidphone.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class LrcSearchDialog extends BaseDialogFragment {
    private Music music;
    private File dir;
    private EditText keyword;
    private ListView list;
    private final ArrayList<String> names = new ArrayList<>();

    public static LrcSearchDialog newInstance(Music music) {
        LrcSearchDialog dialog = new LrcSearchDialog();
        Bundle data = new Bundle();
        data.putSerializable("music", music);
        dialog.setArguments(data);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        music = (Music) getArguments().getSerializable("music");
        // Only the folder holding the audio file is searched, not its subfolders.
        dir = new File(music.getPath()).getParentFile();
        View view = inflater.inflate(R.layout.dialog_lrc_search, container, false);
        keyword = view.findViewById(R.id.lrc_search_keyword);
        keyword.setText(music.getTitle());
        view.findViewById(R.id.lrc_search_button).setOnClickListener(v -> search());
        list = view.findViewById(R.id.lrc_search_list);
        list.setOnItemClickListener((parent, v, position, id) -> choose(names.get(position)));
        return view;
    }

    private void search() {
        // Lower-cased here and for each name, so matching ignores case. For example, "Song" finds
        // "my song.lrc".
        String key = keyword.getText().toString().toLowerCase();
        names.clear();
        for (String name : dir.list())
            if (name.endsWith(".lrc") && name.toLowerCase().contains(key))
                names.add(name);
        // The adapter is still set when nothing matched, so results from an earlier search are
        // cleared.
        if (names.isEmpty())
            showToast(R.string.lrc_search_none);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }

    private void choose(String name) {
        try {
            Files.copy(new File(dir, name).toPath(), new File(LrcLoader.lrcPath(music)).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // On a failed copy the dialog stays open, so another file can be chosen.
            showToast(R.string.lrc_search_failed);
            return;
        }
        // the parent reloads the lyrics
        ((BaseFragment) getParentFragment()).onDurationChanged(music.getDuration());
        dismiss();
    }
}
