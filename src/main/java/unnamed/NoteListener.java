package unnamed;

/** Receives the note (possibly empty) committed in NoteDialog. */
public interface NoteListener {
    void onNoteCommitted(String note);
}
