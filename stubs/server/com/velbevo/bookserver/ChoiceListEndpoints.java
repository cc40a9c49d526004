package com.velbevo.bookserver;

import com.velbevo.bookserver.BookData.Book;
import com.velbevo.bookserver.BookData.Module;
import com.velbevo.bookserver.BookServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.velbevo.bookserver.Endpoints.ok;

/**
 * The book server replacement's answers for the choice tab's lists beyond the featured feed: the
 * audiobook channel, the modules' "more" lists, rankings, charts, authors and the rebate zone.
 * Seeded from the data file's "choiceLists" section.
 */
class ChoiceListEndpoints implements Endpoints.Part {

    static class Seed {
        /**
         * choice modules of these jobs, served with the data file's own (channel 5 the audiobooks)
         */
        List<Module> modules = new ArrayList<>();
    }

    private final Endpoints endpoints;
    private final BookData data;
    private final Seed seed;

    ChoiceListEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
        this.data = endpoints.data;
        this.seed = data.section("choiceLists", Seed.class);
        synchronized (data) {
            data.choice.addAll(seed.modules);
        }
    }

    @Override
    public Object[] answer(Req r, int t) {
        if (r.path.equals("xml4android_rankpage.aspx") && r.get("k").equals("module")) {
            int index = r.getInt("mid", -1);
            List<Book> books = new ArrayList<>();
            if (index >= 0 && index < data.choice.size()) {
                for (int id : data.choice.get(index).books) {
                    books.add(data.book(id));
                }
            }
            return ok(endpoints.page(r, books));
        }
        return null;
    }
}
