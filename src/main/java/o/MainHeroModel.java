package o;

import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.List;

/** A services tab hero: the category it leads to and that category's services. */
public class MainHeroModel {
    public int categoryId;
    public List<SaacServiceModel> services;
}
